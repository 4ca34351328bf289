/*
 * Binds AudioParamDialog's separation list field from a source view and wires the close button,
 * through a debouncing listener, to the dialog's onViewClick. unbind nulls the list field,
 * detaches the click listener and can run only once.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class AudioParamDialog_ViewBinding implements Unbinder {
    public AudioParamDialog target;

    public View closeButton;

    @UiThread
    public AudioParamDialog_ViewBinding(AudioParamDialog target) {
        // The decor view holds the dialog's layout only after setContentView, so this form needs
        // that call to have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioParamDialog_ViewBinding(final AudioParamDialog target, View source) {
        this.target = target;

        // Throws if the layout has no separation_list view of type ListView, and names the field
        // in the message.
        target.separationList = Utils.findRequiredViewAsType(source, R.id.separation_list, "field 'separationList'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClick'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioParamDialog target = this.target;
        // Clearing target just below makes any later call stop here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.separationList = null;

        closeButton.setOnClickListener(null);
        closeButton = null;

    }
}
