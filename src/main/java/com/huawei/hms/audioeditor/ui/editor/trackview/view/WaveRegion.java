/*
 * Declares an empty class with no fields or methods, so its instances carry no state.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

public class WaveRegion {
}
