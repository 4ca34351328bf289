/*
 * ButterKnife binding for TextToAudioActivity. The constructor looks up the five annotated views
 * inside source and writes them into the activity's fields, and it attaches debouncing click
 * listeners to btn_save and btn_voice that both call onViewClick. unbind clears these references
 * and listeners, and it can run only once.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

import me.xfans.lib.voicewaveview.VoiceWaveView;

/**
 * Holds the activity and both button views so unbind can detach the listeners it attached.
 */
public class TextToAudioActivity_ViewBinding implements Unbinder {
    public TextToAudioActivity activity;

    public View btnSave;
    public View btnVoice;

    @UiThread
    public TextToAudioActivity_ViewBinding(TextToAudioActivity activity) {
        // With no source given, views are looked up in the window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public TextToAudioActivity_ViewBinding(final TextToAudioActivity activity, View source) {
        this.activity = activity;

        // findRequiredViewAsType fails if the ID is missing from the layout or has the wrong type;
        // the quoted text names the field in that error.
        activity.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
        activity.tvInputAlert = Utils.findRequiredViewAsType(source, R.id.tv_input_alert, "field 'tvInputAlert'", TextView.class);
        activity.voiceWaveView = Utils.findRequiredViewAsType(source, R.id.voiceWaveView0, "field 'voiceWaveView'", VoiceWaveView.class);
        activity.btnVoiceClose = Utils.findRequiredViewAsType(source, R.id.voice_close, "field 'btnVoiceClose'", ImageView.class);
        activity.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);

        // The buttons are kept only as plain Views; the activity has no field for them.
        btnSave = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClick'");
        // A debouncing listener passes a rapid double tap to onViewClick only once, so the voice
        // toggle does not flip twice.
        btnSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClick(clickedView);
            }
        });
        btnVoice = Utils.findRequiredView(source, R.id.btn_voice, "method 'onViewClick'");
        btnVoice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TextToAudioActivity activity = this.activity;
        // A second unbind throws, because activity is set to null on the first one.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so this instance cannot unbind again.
        this.activity = null;

        activity.editInput = null;
        activity.tvInputAlert = null;
        activity.voiceWaveView = null;
        activity.btnVoiceClose = null;
        activity.adContainer = null;

        // Listeners are removed before the button references are dropped.
        btnSave.setOnClickListener(null);
        btnSave = null;
        btnVoice.setOnClickListener(null);
        btnVoice = null;
    }
}
