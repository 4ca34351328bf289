package com.welremex.audio.editor.cn.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerControlView;

/**
 * The playback controls of VideoToAudioActivity (R.id.exo_player_controller), on ExoPlayer's
 * PlayerControlView; setPlayer and VisibilityListener are PlayerControlView's own.
 */
public class ExoPlayerControlView extends PlayerControlView {

    public ExoPlayerControlView(Context context) {
        super(context);
    }

    public ExoPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExoPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
