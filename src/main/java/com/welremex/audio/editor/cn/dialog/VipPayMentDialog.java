/*
 * Offers a choice of two payment buttons and reports the choice to listeners the caller registers
 * through the two add methods. A press on either button calls the matching listener with this
 * dialog and 0 as the which value. The dialog does not dismiss itself here, so closing it is left
 * to the listener.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.welremex.audio.editor.cn.R;

/**
 * 选择充值方式
 */
public class VipPayMentDialog extends BaseDialog {

    public DialogInterface.OnClickListener aliPayOnClickListener;
    public DialogInterface.OnClickListener wechatPayOnClickListener;

    public VipPayMentDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * A null listener is ignored, so it cannot clear one set earlier; a later non-null call
     * replaces the previous one.
     */
    public void addAlipayOnClickListener(DialogInterface.OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }

        aliPayOnClickListener = onClickListener;
    }

    public void addWechatPayOnClickListener(DialogInterface.OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }

        wechatPayOnClickListener = onClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No view fields are bound; the two buttons reach onViewClick through the binding class.
        setContentView(R.layout.dialog_payment);

    }

    @OnClick({R.id.btn_alipay, R.id.btn_wechat_pay})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_alipay:
                if (aliPayOnClickListener != null) {
                    // which is always 0; a listener knows the method only by which add method
                    // registered it.
                    aliPayOnClickListener.onClick(this, 0);
                }
                break;

            case R.id.btn_wechat_pay:
                if (wechatPayOnClickListener != null) {
                    wechatPayOnClickListener.onClick(this, 0);
                }
                break;
        }
    }
}
