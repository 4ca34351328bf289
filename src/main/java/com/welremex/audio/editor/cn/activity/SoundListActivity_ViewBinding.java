/*
 * Binds a SoundListActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also attaches debounced click
 * listeners that forward to onViewItemClick. The delete button, the no-audio text and the
 * scan-back view are also held here, because unbind must later remove their listeners. unbind may
 * run once: it clears the activity's view fields and detaches those listeners.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.widget.NoSwipeViewPager;

public class SoundListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    public SoundListActivity activity;
    public View deleteView;
    public View noAudioView;
    public View scanBackView;

    @UiThread
    public SoundListActivity_ViewBinding(SoundListActivity activity) {
        // Uses the window's decor view as the search root, so any view in the activity's whole
        // window can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SoundListActivity_ViewBinding(final SoundListActivity target, View source) {
        this.activity = target;

        // Each lookup throws an exception naming the field if the id is absent or the view is of
        // another type, so the layout must contain all of these ids.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainer'", FrameLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.manager_pager, "field 'viewPager'", NoSwipeViewPager.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.manager_radio_group, "field 'radioGroup'", RadioGroup.class);
        // One lookup serves both the btnDelete field and the click handler; the view is cast to
        // ImageView only for the field.
        View deleteView = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewItemClick'");
        target.btnDelete = Utils.castView(deleteView, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
        this.deleteView = deleteView;
        // The debouncing listener collapses rapid repeat taps before onViewItemClick sees them.
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewItemClick(view);
            }
        });

        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
        View noAudioView = Utils.findRequiredView(source, R.id.tv_no_audio, "field 'tvNoAudio' and method 'onViewItemClick'");
        target.tvNoAudio = Utils.castView(noAudioView, R.id.tv_no_audio, "field 'tvNoAudio'", TextView.class);
        this.noAudioView = noAudioView;
        noAudioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewItemClick(view);
            }
        });

        // This view gets only a click handler and no activity field, so this binding holds the
        // only reference to it.
        View scanBackView = Utils.findRequiredView(source, R.id.scan_sound_back, "method 'onViewItemClick'");
        this.scanBackView = scanBackView;
        scanBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewItemClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoundListActivity target = this.activity;
        // A second unbind is refused with an exception rather than ignored.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.adContainer = null;
            target.viewPager = null;
            target.radioGroup = null;
            target.btnDelete = null;
            target.btnMenu = null;
            target.tvNoAudio = null;
            // Listeners are detached before the references are dropped, so the views no longer
            // reach the activity through the anonymous listeners.
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            this.noAudioView.setOnClickListener(null);
            this.noAudioView = null;
            this.scanBackView.setOnClickListener(null);
            this.scanBackView = null;
        }
    }
}
