/*
 * Asks the user to go to system settings to grant a permission. The dialog cannot be dismissed by
 * a back press or an outside touch, and its close button is hidden. The go button passes the
 * isDenied flag to the caller's listener and then closes the dialog.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.welremex.audio.editor.cn.R;

/**
 * 跳转到设置的提示 需要用户到设置去设置当前的权限
 */
public class PermissionAlertDialog extends BaseDialog {

    @BindView(R.id.btn_close)
    public View btnClose;
    public PermissionAlertDialog.PermissionAlertClickListener clickListener;
    /**
     * Passed unchanged to openClick. This class only reads it, so the caller must set it before
     * the go button is pressed.
     */
    public boolean isDenied;

    public PermissionAlertDialog(@NonNull Context context, PermissionAlertDialog.PermissionAlertClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_alert);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // btnClose must already be bound here. While invisible, it keeps its layout space but
        // takes no touches.
        btnClose.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.btn_close, R.id.btn_go})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_go:
                if (clickListener != null) {
                    // A null listener is skipped, and the dialog still closes.
                    clickListener.openClick(isDenied);
                }
                dismiss();
                break;
            default:
        }
    }

    public interface PermissionAlertClickListener {
        void openClick(boolean isDenied);
    }
}
