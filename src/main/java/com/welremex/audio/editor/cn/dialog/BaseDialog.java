package com.welremex.audio.editor.cn.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fm.commons.widget.SimpleNotice;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;

import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's dialogs: binds the dialog's *_ViewBinding when the content view is set; the
 * timers it starts end when the dialog is dismissed.
 */
public class BaseDialog extends Dialog {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public void showNotice(String message) {
        SimpleNotice.show(getContext(), message);
    }

    /** Runs action on the main thread every period until the dialog is dismissed. */
    public Subscription interval(Action1<Long> action, long period, TimeUnit unit) {
        Subscription subscription = SubscribeUtils.interval(action, period, unit);
        subscriptions.add(subscription);
        return subscription;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        subscriptions.add(SubscribeUtils.doOnUIThreadDelayed(runnable::run, delayMillis));
    }

    @Override
    public void dismiss() {
        subscriptions.clear();
        super.dismiss();
    }
}
