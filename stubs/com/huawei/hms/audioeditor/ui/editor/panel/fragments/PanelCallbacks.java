// Stand-in for the audio editor UI kit's panel callbacks (the fragment callback has no members).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

public class PanelCallbacks {

    public interface FragmentCallback {
    }
}
