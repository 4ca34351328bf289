/*
 * Looks up a volume label and a volume seek bar inside a given root view, registers itself as the
 * seek bar's change listener, and keeps the player and edit parameters it was given. All three
 * seek bar callbacks have empty bodies, so moving the bar changes neither the label, the player
 * nor the parameters.
 */
package com.welremex.audio.editor.cn.handler;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.widget.AudioPlayer;

public class VolumeHandler implements SeekBar.OnSeekBarChangeListener {

    public Context context;
    public View root;

    public TextView tvCurVolume;
    public SeekBar seekBarCurVolume;

    public AudioPlayer audioPlayer;
    public SoundEditParams soundEditParams;

    public VolumeHandler(Context context, View root, AudioPlayer audioPlayer, SoundEditParams soundEditParams) {
        this.context = context;
        this.root = root;
        this.audioPlayer = audioPlayer;
        this.soundEditParams = soundEditParams;

        // The root view must already contain both ids; if the seek bar id is missing, the listener
        // registration below is called on null.
        tvCurVolume = root.findViewById(R.id.tv_cur_volume);
        seekBarCurVolume = root.findViewById(R.id.seekbar_cur_volume);
        seekBarCurVolume.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
