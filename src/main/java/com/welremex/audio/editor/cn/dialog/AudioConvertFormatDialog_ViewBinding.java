/*
 * Links AudioConvertFormatDialog to its layout. It finds the format list and the close button in a
 * source view, stores the list in the dialog's field and sends debounced close clicks to
 * onViewClick. unbind undoes this and can run only once.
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

public class AudioConvertFormatDialog_ViewBinding implements Unbinder {
    public AudioConvertFormatDialog target;

    public View closeButton;

    @UiThread
    public AudioConvertFormatDialog_ViewBinding(AudioConvertFormatDialog target) {
        // Uses the window's decor view, so the content view must already be set or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioConvertFormatDialog_ViewBinding(final AudioConvertFormatDialog target, View source) {
        this.target = target;

        target.formatList = Utils.findRequiredViewAsType(source, R.id.format_list, "field 'formatList'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClick'");
        closeButton = view;
        // The debouncing listener drops repeat taps that come before the next frame, so one
        // double-tap does not run onViewClick twice.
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
        AudioConvertFormatDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.formatList = null;

        closeButton.setOnClickListener(null);
        closeButton = null;

    }
}
