package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;
import com.shuyu.waveview.AudioWaveView;

public class WavePlayActivity_ViewBinding implements Unbinder {
  public WavePlayActivity target;

  public View playBtnView;

  @UiThread
  public WavePlayActivity_ViewBinding(WavePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WavePlayActivity_ViewBinding(final WavePlayActivity target, View source) {
    this.target = target;

    target.audioWave = Utils.findRequiredViewAsType(source, R.id.audioWave, "field 'audioWave'", AudioWaveView.class);
    target.activityWavePlay = Utils.findRequiredViewAsType(source, R.id.activity_wave_play, "field 'activityWavePlay'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.playBtn, "field 'playBtn' and method 'onClick'");
    target.playBtn = Utils.castView(view, R.id.playBtn, "field 'playBtn'", Button.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WavePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioWave = null;
    target.activityWavePlay = null;
    target.playBtn = null;
    target.seekBar = null;
    target.tvPath = null;

    playBtnView.setOnClickListener(null);
    playBtnView = null;
  }
}
