/*
 * Shows a payment-success notice that can be closed only through the confirm button, since it
 * ignores outside touches and back presses. A confirm click runs the caller's optional listener
 * and then closes the dialog.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.welremex.audio.editor.cn.R;

public class PaySuccessDialog extends BaseDialog {

    public View.OnClickListener okClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public PaySuccessDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context,R.style.dialog_full);
        this.okClickListener = clickListener;
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClick(View view) {
        // A null listener is allowed, and the dialog still closes.
        if (okClickListener != null) {
            okClickListener.onClick(view);
        }
        dismiss();
    }

}
