/*
 * Connects a MusicDetailsDialog to its layout: the constructor looks up the sound name text, the
 * play seek bar and two buttons, stores them in the dialog's fields, and sends clicks on both
 * buttons to the dialog's single onViewClick handler. unbind reverses this once by clearing the
 * dialog fields and the click listeners. A second call to unbind throws.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fm.commons.view.RunTextView;
import com.welremex.audio.editor.cn.R;

public class MusicDetailsDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a repeated call.
   */
  public MusicDetailsDialog target;

  public View btnAddSoundView;

  public View btnPlayView;

  @UiThread
  public MusicDetailsDialog_ViewBinding(MusicDetailsDialog target) {
    // Uses the dialog window's decor view as the search root. The content layout must already be
    // set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicDetailsDialog_ViewBinding(final MusicDetailsDialog target, View source) {
    this.target = target;

    View view;
    target.soundNameText = Utils.findRequiredViewAsType(source, R.id.sound_name, "field 'soundNameText'", RunTextView.class);
    target.soundPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.music_play_seek_bar, "field 'soundPlaySeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_add_sound, "field 'btnAddSound' and method 'onViewClick'");
    target.btnAddSound = Utils.castView(view, R.id.btn_add_sound, "field 'btnAddSound'", Button.class);
    // The button is kept here as well as on the dialog, so unbind can still detach its listener
    // after it has cleared the dialog field.
    btnAddSoundView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled.
    // Both buttons share the handler, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_music_play, "field 'btnPlay' and method 'onViewClick'");
    target.btnPlay = Utils.castView(view, R.id.btn_music_play, "field 'btnPlay'", Button.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDetailsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundNameText = null;
    target.soundPlaySeekBar = null;
    target.btnAddSound = null;
    target.btnPlay = null;

    btnAddSoundView.setOnClickListener(null);
    btnAddSoundView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}
