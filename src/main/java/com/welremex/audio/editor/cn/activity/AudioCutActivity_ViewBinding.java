/*
 * Connects AudioCutActivity's seven view fields and three click targets to views found under a
 * source view, in ButterKnife's Unbinder form. The constructor looks up each id with
 * Utils.findRequiredView or findRequiredViewAsType, which throw when a view is missing or has the
 * wrong type. Every click target is wrapped in a DebouncingOnClickListener that forwards to
 * onViewClick. unbind reverses this once: it clears the target, nulls the fields and detaches the
 * listeners.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.widget.ControlScrollView;

public class AudioCutActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    public AudioCutActivity target;

    /**
     * The three click views are kept only so unbind can detach their listeners.
     */
    public View viewGroupMicroSetting;
    public View viewSaveSelect;
    public View viewSelectOthers;

    @UiThread
    public AudioCutActivity_ViewBinding(AudioCutActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioCutActivity_ViewBinding(final AudioCutActivity target, View source) {
        this.target = target;

        View view;
        target.controlScrollView = Utils.findRequiredViewAsType(source, R.id.control_scrollview, "field 'controlScrollView'", ControlScrollView.class);
        target.groupCutWave = Utils.findRequiredView(source, R.id.group_cut_wave, "field 'groupCutWave'");
        target.groupTimePart = Utils.findRequiredView(source, R.id.group_time_part, "field 'groupTimePart'");
        // This field is bound to group_micro_setting_1, while the click target below is the
        // separate group_micro_setting view.
        target.groupMicroSetting = Utils.findRequiredView(source, R.id.group_micro_setting_1, "field 'groupMicroSetting'");
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", TextView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tvFileName'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.group_micro_setting, "method 'onViewClick'");
        viewGroupMicroSetting = view;
        // DebouncingOnClickListener ignores a click that follows too quickly after an accepted
        // one, so a fast double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_select, "method 'onViewClick'");
        viewSaveSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select_others, "method 'onViewClick'");
        viewSelectOthers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioCutActivity target = this.target;
        // A second unbind throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.controlScrollView = null;
        target.groupCutWave = null;
        target.groupTimePart = null;
        target.groupMicroSetting = null;
        target.btnPlay = null;
        target.tvFileName = null;
        target.adContainer = null;

        // Detaching the listeners removes the views' references to the anonymous listeners, which
        // capture target.
        viewGroupMicroSetting.setOnClickListener(null);
        viewGroupMicroSetting = null;
        viewSaveSelect.setOnClickListener(null);
        viewSaveSelect = null;
        viewSelectOthers.setOnClickListener(null);
        viewSelectOthers = null;
    }
}
