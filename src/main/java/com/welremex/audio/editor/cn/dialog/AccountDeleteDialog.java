/*
 * Collects a typed confirmation phrase before reporting an account deletion request. The dialog
 * can only be closed through its buttons. A text watcher hides the clear icon while the input is
 * empty and shows it otherwise. Confirm shows a notice, calls the caller's listener and closes,
 * but only when the input exactly equals CONFIRM_WORD; any other input turns the hint into a red
 * error. The clear icon empties the input and restores the hint and its colour.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;

public class AccountDeleteDialog extends BaseDialog {


    public final String CONFIRM_WORD = "注销账号";
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.tv_input_alert)
    public TextView tvInputAlert;
    @BindView(R.id.confirm_input)
    public EditText confirmInput;
    @BindView(R.id.btn_clean_input)
    public ImageView btnCleanInput;

    public View.OnClickListener successClick;

    public AccountDeleteDialog(@NonNull Context context, View.OnClickListener successClick) {
        super(context, R.style.dialog_full);
        this.successClick = successClick;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_delete);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the icon as soon as the field becomes empty, whether the user deleted the
                // text or the clear action called setText.
                btnCleanInput.setVisibility(StringUtils.isEmpty(confirmInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sets the icon's starting state, because the watcher only fires on later changes.
        this.btnCleanInput.setVisibility(StringUtils.isEmpty(confirmInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel, R.id.btn_clean_input})
    public void onViewOnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // The comparison is exact and sensitive to case and spaces, so the phrase with a
            // trailing space is rejected.
            if (this.confirmInput.getText().toString().equals(CONFIRM_WORD)) {
                // The notice appears before the listener runs and before the dialog closes.
                showNotice("申请成功,我们将会在15个工作日内帮您处理，期间仍可正常登录");
                if (this.successClick != null) {
                    this.successClick.onClick(view);
                }
                dismiss();
            } else {
                tvInputAlert.setText("输入有误，请重新输入");
                // Opaque red in ARGB form; the clear action below sets the colour back to a
                // near-black.
                tvInputAlert.setTextColor(0xffE80B0B);
            }

        } else if (id == R.id.btn_clean_input) {
            // Setting empty text also fires the watcher, which already hides the icon.
            this.confirmInput.setText("");
            this.tvInputAlert.setTextColor(0xff101010);
            this.tvInputAlert.setText("（注销账号）");
            this.btnCleanInput.setVisibility(View.INVISIBLE);
        }
    }
}
