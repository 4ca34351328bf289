// Stand-in for the audio editor UI kit's editable waveform track: it can be long-pressed (dragged),
// and the selected track marks areas that a tap does not deselect.
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;

import com.huawei.hms.audioeditor.ui.support.AudioEditor;

public class WaveTrackView extends BaseWaveTrackView {

    public boolean longPressed;

    public WaveTrackView(Activity activity, AudioEditor editorState) {
        super(activity, editorState, 0);
    }

    public void setLongPressed(boolean longPressed) {
        this.longPressed = longPressed;
    }

    @Override
    public void onCutEvent(long time, int operate) {
    }

    /**
     * An area of the row in px.
     */
    public static class SelectedArea {
        public float left;

        public float top;

        public float right;

        public float bottom;

        public SelectedArea(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
