/*
 * Binds SpeedPlayActivity's path and speed labels, seek bar and play/pause button by id through
 * ButterKnife. Clicks on the play/pause, slow and speed-up buttons go through debounced listeners
 * to onViewClick. The three clickable views are kept in fields so unbind can detach their
 * listeners. unbind may run once and nulls the activity's view fields.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class SpeedPlayActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    public SpeedPlayActivity activity;
    public View playPauseView;
    public View slowView;
    public View speedUpView;

    @UiThread
    public SpeedPlayActivity_ViewBinding(SpeedPlayActivity activity) {
        // Searches from the window's decor view, covering every view in the activity's window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SpeedPlayActivity_ViewBinding(final SpeedPlayActivity target, View source) {
        this.activity = target;

        // A missing id or wrong view type throws, with the field named in the message.
        target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
        target.tvSpeedStatus = Utils.findRequiredViewAsType(source, R.id.tv_speed_status, "field 'tvSpeedStatus'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        // The play/pause view is looked up once and serves both as btnPlayPause, cast to Button,
        // and as a click source.
        View playPauseView = Utils.findRequiredView(source, R.id.btn_play_Pause, "field 'btnPlayPause' and method 'onViewClick'");
        target.btnPlayPause = Utils.castView(playPauseView, R.id.btn_play_Pause, "field 'btnPlayPause'", Button.class);
        this.playPauseView = playPauseView;
        // onViewClick tells the three buttons apart by view id, so each listener simply forwards
        // the clicked view.
        playPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });

        // The slow and speed-up buttons have no activity field; this binding holds the only
        // references to them.
        View slowView = Utils.findRequiredView(source, R.id.btn_slow, "method 'onViewClick'");
        this.slowView = slowView;
        slowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });

        View speedUpView = Utils.findRequiredView(source, R.id.btn_speed_up, "method 'onViewClick'");
        this.speedUpView = speedUpView;
        speedUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpeedPlayActivity target = this.activity;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.tvPath = null;
            target.tvSpeedStatus = null;
            target.seekBar = null;
            target.btnPlayPause = null;
            // Listeners are removed before the view references are dropped, so the buttons stop
            // calling into the activity.
            this.playPauseView.setOnClickListener(null);
            this.playPauseView = null;
            this.slowView.setOnClickListener(null);
            this.slowView = null;
            this.speedUpView.setOnClickListener(null);
            this.speedUpView = null;
        }
    }
}
