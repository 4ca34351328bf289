/*
 * A three-way choice dialog that can only be closed through its buttons. Approval runs
 * approvalClick and commit runs commitClick. Each listener is null-checked and followed by
 * dismiss. Cancel only dismisses and notifies neither listener.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.welremex.audio.editor.cn.R;

public class ApprovalDialog extends BaseDialog {
    public View.OnClickListener approvalClick;
    public View.OnClickListener commitClick;

    public ApprovalDialog(@NonNull Context context, View.OnClickListener approvalClick, View.OnClickListener commitClick) {
        super(context, R.style.dialog_full);
        this.approvalClick = approvalClick;
        this.commitClick = commitClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_approval);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only these three ids are routed to this handler, and the if-chain checks for each of them by
     * id.
     */
    @OnClick({R.id.btn_approval, R.id.btn_cancel, R.id.btn_commit})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_approval) {

            if (this.approvalClick != null) {
                this.approvalClick.onClick(view);
            }
            dismiss();
        } else if (id == R.id.btn_cancel) {

            // Cancel closes without calling either listener.
            dismiss();
        } else if (id == R.id.btn_commit) {
            if (this.commitClick != null) {
                this.commitClick.onClick(view);
            }
            dismiss();
        }
    }
}
