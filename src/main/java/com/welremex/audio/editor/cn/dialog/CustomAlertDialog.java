/*
 * Shows a full-screen alert with a content text and an optional title. The close button dismisses
 * it and then notifies an optional listener.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;

public class CustomAlertDialog extends BaseDialog {

    @BindView(R.id.alert_content)
    public TextView alertTextView;

    @BindView(R.id.alert_title)
    public TextView alertTitleTextView;

    public String titleStr;
    public String contentStr;

    /**
     * Only the close-button path calls this, so a back-press cancel does not reach it.
     */
    public View.OnClickListener onDismissClickListener;

    public CustomAlertDialog(@NonNull Context context, String titleStr, String contentStr) {
        super(context, R.style.dialog_full);
        this.titleStr = titleStr;
        this.contentStr = contentStr;
    }

    @OnClick(R.id.btn_close)
    public void onCloseClick(View view) {
        dismiss();
        // Runs after dismiss, with the close button as the view argument.
        if(onDismissClickListener != null)
            onDismissClickListener.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_alert);
        setCanceledOnTouchOutside(false);
        alertTextView.setText(contentStr);
        // An empty title leaves the title text the layout already holds.
        if(!StringUtils.isEmpty(titleStr)) alertTitleTextView.setText(titleStr);
    }

    /**
     * Can be set before or after show, because it is read at click time.
     */
    public void setOnDismissClickListener(View.OnClickListener onDismissClickListener){
        this.onDismissClickListener = onDismissClickListener;
    }
}
