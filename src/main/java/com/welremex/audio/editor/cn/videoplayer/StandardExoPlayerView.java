package com.welremex.audio.editor.cn.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The video surface of VideoToAudioActivity (R.id.exo_player), on ExoPlayer's PlayerView, with
 * loop, play/pause and restart for the player set on it.
 */
public class StandardExoPlayerView extends PlayerView {
    public boolean loop;
    /**
     * Rotation tag of the video stream (degrees). PlayerView already turns the frame by the
     * rotation the decoder reports, so the value is only kept here.
     */
    public int metaRotate;

    public StandardExoPlayerView(Context context) {
        super(context);
    }

    public StandardExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPlayer(Player player) {
        super.setPlayer(player);
        if (player != null) {
            player.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        Player player = getPlayer();
        if (player != null) {
            player.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    public void playPause() {
        Player player = getPlayer();
        if (player == null) return;
        player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    public void playRestart() {
        Player player = getPlayer();
        if (player == null) return;
        player.seekTo(0);
        player.setPlayWhenReady(true);
    }

    public void setMetaRotate(int metaRotate) {
        this.metaRotate = metaRotate;
    }
}
