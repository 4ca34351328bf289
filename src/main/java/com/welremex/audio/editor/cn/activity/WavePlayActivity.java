/*
 * Reads a recording's path from the "uri" extra, shows it and prepares an AudioPlayer on it
 * without starting playback. onClick toggles between play and pause, and the player is released
 * when the screen is destroyed.
 */
package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.helper.ActivityHelper;

import com.shuyu.waveview.AudioWaveView;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;
import com.welremex.audio.editor.cn.widget.AudioPlayer;

/** Shows a recording's path and plays or pauses it. */
public class WavePlayActivity extends BaseViewActivity {

    public AudioWaveView audioWave;
    public RelativeLayout activityWavePlay;
    public Button playBtn;
    public SeekBar seekBar;
    public TextView tvPath;

    public AudioPlayer audioPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave_play);
        ActivityHelper.applyStatusBar(this);
        String path = getIntent().getStringExtra("uri");
        tvPath.setText(path);
        audioPlayer = new AudioPlayer();
        // Prepares without a callback; nothing starts playback until onClick.
        audioPlayer.prepare(path);
    }

    /**
     * Plays when paused or stopped and pauses when playing, using the player's current state.
     */
    public void onClick() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy; the player must not be used after this.
        audioPlayer.release();
    }
}
