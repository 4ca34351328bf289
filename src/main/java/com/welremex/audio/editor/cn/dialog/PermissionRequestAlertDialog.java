/*
 * Asks the user before a permission request by showing a caller-supplied title and message. It
 * cannot be dismissed by a back press or an outside touch, and it closes through either the cancel
 * or the ok button after running the matching optional listener. The title and content are copied
 * into the text views only in onCreate, so setTitle and setContent take effect only when called
 * before the first show.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.welremex.audio.editor.cn.R;

/**
 * 权限申请的询问提示Dialog
 */
public class PermissionRequestAlertDialog extends BaseDialog {

    public View.OnClickListener cancelClick;
    public View.OnClickListener okClick;
    public TextView titlePermission;
    public TextView tvContent;
    public String title;
    public String content;

    public PermissionRequestAlertDialog(@NonNull Context context, View.OnClickListener okClick, View.OnClickListener cancelClick) {
        super(context);
        this.cancelClick = cancelClick;
        this.okClick = okClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_request_alert);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        titlePermission = findViewById(R.id.title_permission);
        tvContent = findViewById(R.id.tv_content);

        // A null title or content leaves that view empty.
        titlePermission.setText(title);
        tvContent.setText(content);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (cancelClick != null) {
                    cancelClick.onClick(view);
                }
                dismiss();
                break;
            case R.id.btn_ok:
                if (okClick != null) {
                    okClick.onClick(view);
                }
                dismiss();
                break;
            default:
        }
    }

    /**
     * Because it takes a String, this overloads rather than replaces the dialog's own
     * setTitle(CharSequence). The value is read only in onCreate.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
