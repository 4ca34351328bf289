/*
 * Asks the user to confirm or back out of an account action, and cannot be dismissed by the back
 * key or an outside touch. Cancel and close share one path that runs cancelClick. Confirm runs
 * okClick. Every path closes the dialog after its listener. Either listener may be null, and then
 * its button only closes the dialog.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.welremex.audio.editor.cn.R;

public class AccountHandleConfirmDialog extends BaseDialog {


    public View.OnClickListener okClick;
    public View.OnClickListener cancelClick;

    public AccountHandleConfirmDialog(@NonNull Context context, View.OnClickListener okClick, View.OnClickListener cancelClick) {
        super(context, R.style.dialog_full);
        this.okClick = okClick;
        this.cancelClick = cancelClick;
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel, R.id.btn_close})
    public void onButtonClick(View view) {
        int id = view.getId();
        // The close button behaves exactly like cancel, including running cancelClick.
        if (id == R.id.btn_cancel || id == R.id.btn_close) {
            if (this.cancelClick != null) {
                this.cancelClick.onClick(view);
            }
            dismiss();
        } else if (id == R.id.btn_confirm) {

            if (this.okClick != null) {
                this.okClick.onClick(view);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_handle_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }


}
