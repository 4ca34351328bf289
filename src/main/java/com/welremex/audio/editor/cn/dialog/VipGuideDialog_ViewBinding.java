/*
 * Wires VipGuideDialog's views. The constructor finds the content text and the two buttons the
 * dialog keeps as fields. It attaches a debouncing click listener to those two buttons and to the
 * close and go-VIP buttons, and each listener forwards to the dialog's onViewClick. The four
 * clicked views are kept here so unbind can detach their listeners. unbind nulls the dialog's
 * fields and this object's references, and it may run only once.
 */
package com.welremex.audio.editor.cn.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.welremex.audio.editor.cn.R;

public class VipGuideDialog_ViewBinding implements Unbinder {

    public VipGuideDialog target;
    /**
     * Kept for unbind; the close and go-VIP buttons have no field in the dialog, so these are the
     * only references to them.
     */
    public View watchVideoView;
    public View goLoginView;
    public View closeView;
    public View goVipView;

    @UiThread
    public VipGuideDialog_ViewBinding(VipGuideDialog target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipGuideDialog_ViewBinding(final VipGuideDialog target, View source)
    {
        this.target = target;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // Found once and used both as the btnWatchVideo field and as the click source, so the
        // field and the listener refer to the same view.
        View view = Utils.findRequiredView(source, R.id.btn_watch_video, "field 'btnWatchVideo' and method 'onViewClick'");
        target.btnWatchVideo = Utils.castView(view, R.id.btn_watch_video, "field 'btnWatchVideo'", Button.class);
        watchVideoView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_login, "field 'btnGoLogin' and method 'onViewClick'");
        target.btnGoLogin = Utils.castView(view, R.id.btn_go_login, "field 'btnGoLogin'", Button.class);
        goLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClick(clickedView);
            }
        });
        // The close button must exist in the layout, but only its click is bound; the dialog keeps
        // no field for it.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_vip, "method 'onViewClick'");
        goVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        VipGuideDialog dialog = target;
        if (dialog == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails the null check above.
        target = null;
        dialog.tvContent = null;
        dialog.btnWatchVideo = null;
        dialog.btnGoLogin = null;
        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the dialog.
        watchVideoView.setOnClickListener(null);
        watchVideoView = null;
        goLoginView.setOnClickListener(null);
        goLoginView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        goVipView.setOnClickListener(null);
        goVipView = null;
    }
}
