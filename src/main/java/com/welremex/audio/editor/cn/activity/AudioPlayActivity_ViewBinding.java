/*
 * Binds AudioPlayActivity's annotated fields to views found under a source view and routes clicks
 * on the play/pause, delete and edit buttons to target.onViewClick. Each button gets a
 * DebouncingOnClickListener and is kept in its own field so unbind can detach it. unbind nulls the
 * activity's view fields and the listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;

public class AudioPlayActivity_ViewBinding implements Unbinder {
    public AudioPlayActivity target;

    public View viewPlayPause;
    public View viewDelete;
    public View viewMineEdit;

    @UiThread
    public AudioPlayActivity_ViewBinding(AudioPlayActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be inside the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioPlayActivity_ViewBinding(final AudioPlayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when an id is missing or has the wrong type; the quoted
        // text names the field in that error message.
        target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveTwo.class);
        target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seekBar, "field 'playSeekBar'", SeekBar.class);
        // The play/pause view is both a field and a click target, so it is found once, cast to
        // Button for the field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onViewClick'");
        target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", Button.class);
        viewPlayPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvFilePath'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
        // The delete and edit buttons have no field on the activity; only their click listeners
        // are attached.
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClick'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_edit, "method 'onViewClick'");
        viewMineEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so a repeated unbind fails the null check
        // above.
        this.target = null;

        target.audioWave = null;
        target.playSeekBar = null;
        target.btnPlayPause = null;
        target.tvFilePath = null;
        target.adContainer = null;

        // Listeners are removed from the stored views so the buttons can no longer call into the
        // activity.
        viewPlayPause.setOnClickListener(null);
        viewPlayPause = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewMineEdit.setOnClickListener(null);
        viewMineEdit = null;
    }
}
