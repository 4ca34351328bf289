/*
 * Looks up each RalleTiaActivity view under a source root, by default the window's decor view,
 * with ButterKnife's Utils lookups, which throw when a required view is missing or has the wrong
 * type. Both click targets forward to onViewClick through DebouncingOnClickListener. unbind nulls
 * the fields and detaches those listeners, so the views stop referring to the activity through
 * them.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.widget.CutterView;

/**
 * Wires four fields and two click targets of RalleTiaActivity. unbind may run only once.
 */
public class RalleTiaActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public RalleTiaActivity target;

    /**
     * The two click views are kept so unbind can detach their listeners.
     */
    public View viewExport;
    public View viewSelect;

    @UiThread
    public RalleTiaActivity_ViewBinding(RalleTiaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RalleTiaActivity_ViewBinding(final RalleTiaActivity target, View source) {
        this.target = target;

        View view;
        target.editGroup = Utils.findRequiredView(source, R.id.edit_group, "field 'editGroup'");
        target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.time_start, "field 'tvTimeStart'", TextView.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'tvTimeEnd'", TextView.class);
        target.cutterView = Utils.findRequiredViewAsType(source, R.id.time_cut_view, "field 'cutterView'", CutterView.class);
        view = Utils.findRequiredView(source, R.id.btn_export, "method 'onViewClick'");
        viewExport = view;
        // Debounced, so a tap arriving too soon after an accepted one is ignored rather than
        // starting a second export.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select, "method 'onViewClick'");
        viewSelect = view;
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
        RalleTiaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared only after target has been copied to a local and this.target set
        // to null.
        target.editGroup = null;
        target.tvTimeStart = null;
        target.tvTimeEnd = null;
        target.cutterView = null;

        viewExport.setOnClickListener(null);
        viewExport = null;
        viewSelect.setOnClickListener(null);
        viewSelect = null;
    }
}
