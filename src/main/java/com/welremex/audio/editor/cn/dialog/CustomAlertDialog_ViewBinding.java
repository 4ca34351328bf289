/*
 * Fills CustomAlertDialog's content and title TextViews from a source view and sends debounced
 * close-button clicks to onCloseClick. The button reference is kept so unbind can detach its
 * listener. unbind also nulls both text fields and refuses a second call.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class CustomAlertDialog_ViewBinding implements Unbinder {
    public CustomAlertDialog target;

    public View closeButton;

    @UiThread
    public CustomAlertDialog_ViewBinding(CustomAlertDialog target) {
        // Looks views up under the window's decor view, which needs the dialog's content view to
        // be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomAlertDialog_ViewBinding(final CustomAlertDialog target, View source) {
        this.target = target;

        target.alertTextView = Utils.findRequiredViewAsType(source, R.id.alert_content, "field 'alertTextView'", TextView.class);
        // Both text views are required; a missing id or a wrong type throws here rather than
        // leaving a null field.
        target.alertTitleTextView = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'alertTitleTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomAlertDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any later unbind fail the check above.
        this.target = null;

        target.alertTextView = null;
        target.alertTitleTextView = null;

        closeButton.setOnClickListener(null);
        closeButton = null;

    }
}
