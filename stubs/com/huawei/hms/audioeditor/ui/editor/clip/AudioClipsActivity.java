// Stand-in for the audio editor UI kit's clip editing screen; only its loading state is used.
package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.fragment.app.FragmentActivity;

public class AudioClipsActivity extends FragmentActivity {

    /** Whether a loading indicator is up. */
    public boolean loading;

    public void hideLoading() {
        loading = false;
    }
}
