/*
 * Shows a full-screen notice that cannot be dismissed by the back key or an outside touch, and
 * whose confirm button stays disabled through a short countdown. The constructor stores the
 * caller's listener and creates the subscription container. onCreate inflates the layout and
 * starts the countdown on btnConfirm, so that field must already be bound when onCreate runs. A
 * confirm click runs the listener, then closes the dialog. onStop unsubscribes every countdown
 * added to the container, so no tick touches the button after that point.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

public class AIAlertConfirmDialog extends BaseDialog {

    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    public View.OnClickListener successClick;
    /**
     * Collects each countdown subscription so that onStop can cancel them all in one call.
     */
    public CompositeSubscription compositeSubscription;

    public AIAlertConfirmDialog(@NonNull Context context, View.OnClickListener successClick) {
        super(context, R.style.dialog_full);
        this.successClick = successClick;
        this.compositeSubscription = new CompositeSubscription();
    }


    // Keeps the button disabled while the counter runs, showing the remaining count in its text.
    public void counterButton(Button button, String txt, int second) {
        button.setEnabled(false);
        Subscription s = SubscribeUtils.counter(second, i -> {
            int elapsed = i.intValue();
            // If the counter emits 0, 1 and 2 with second = 2, the text reads "(2s)" and then
            // "(1s)" before the label. The tick equal to second re-enables the button and restores
            // the plain label.
            if (elapsed < second) {
                button.setText("(" + (second - elapsed) + "s)" + txt);
            } else {
                button.setEnabled(true);
                button.setText(txt);
            }
        });
        // The subscription is added here so that a countdown still running when the dialog stops
        // is cancelled.
        compositeSubscription.add(s);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_alert_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A two-tick countdown must pass before the user can confirm.
        counterButton(btnConfirm, "我已知晓，并遵守相关法律法规。", 2);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.btn_confirm})
    public void onViewOnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            if (this.successClick != null) {
                this.successClick.onClick(view);
            }
            dismiss();
        }
    }
}
