/*
 * Finds the five views EditProcessDialog uses in a source view and assigns them to the dialog's
 * fields: alert text, spinner image, progress bar, progress text and transition group. unbind
 * nulls the same five fields. There are no click handlers, so no listener is kept or removed.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class EditProcessDialog_ViewBinding implements Unbinder {
    public EditProcessDialog target;

    @UiThread
    public EditProcessDialog_ViewBinding(EditProcessDialog target) {
        // The decor view contains these ids only after setContentView has run on the dialog.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditProcessDialog_ViewBinding(EditProcessDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or has the wrong type, so the layout must hold
        // all five views.
        target.alert_content = Utils.findRequiredViewAsType(source, R.id.alert_text, "field 'alert_content'", TextView.class);
        target.progressAnima = Utils.findRequiredViewAsType(source, R.id.progress_animation, "field 'progressAnima'", ImageView.class);
        target.editProgressBar = Utils.findRequiredViewAsType(source, R.id.edit_progress_bar, "field 'editProgressBar'", ProgressBar.class);
        target.editProgressText = Utils.findRequiredViewAsType(source, R.id.edit_progress_text, "field 'editProgressText'", TextView.class);
        target.transitionGroup = Utils.findRequiredViewAsType(source, R.id.transition_group, "field 'transitionGroup'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditProcessDialog target = this.target;
        // Stops a second unbind on a binding that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.alert_content = null;
        target.progressAnima = null;
        target.editProgressBar = null;
        target.editProgressText = null;
        target.transitionGroup = null;


    }
}
