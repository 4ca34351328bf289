/*
 * A login prompt anchored to the bottom of the screen that reports a login choice only after the
 * privacy box is ticked. onCreate inflates the layout, places the window at the bottom with the
 * dialog animation style, and registers this class as the click listener for the login and close
 * views. It then builds the agreement sentence, whose two links open through PrivacyLinkSpan.
 * Tapping login with the box unticked only shows a notice. With the box ticked, it reports choice
 * 1 to the listener and closes. Close only dismisses and never notifies the listener.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import app.privacy.PrivacyLinkSpan;

import com.welremex.audio.editor.cn.R;

public class AccountLoginGuideDialog extends BaseDialog implements View.OnClickListener {


    /**
     * Callback for the chosen login type; this dialog only ever passes 1.
     */
    public interface AccountLoginChoseListener {
        void onChose(int type);
    }


    @BindView(R.id.simple_content)
    public TextView contentText;
    @BindView(R.id.btn_check)
    public AppCompatCheckBox btnCheck;
    @BindView(R.id.privacy_label)
    public ViewGroup privacyLabel;
    @BindView(R.id.btn_wechat_login)
    public TextView btnWechatLogin;
    @BindView(R.id.tv_app_info)
    public TextView tvAppInfo;
    @BindView(R.id.btn_close)
    public ImageView btnClose;


    public AccountLoginChoseListener loginChoseListener;


    public AccountLoginGuideDialog(@NonNull Context context, AccountLoginChoseListener loginChoseListener) {
        super(context, R.style.dialog_full);
        this.loginChoseListener = loginChoseListener;
    }


    private void initPrivacyCheck() {
        // Html.fromHtml turns each anchor into a URLSpan whose URL is the bare href, in this case
        // privacy or service.
        this.contentText.setText(Html.fromHtml("同意<font color='#19293D'><a style=\"text-decoration:none;\" href='privacy'>《隐私政策》</a></font>和<font color='#19293D'><a style=\"text-decoration:none;\" href='service' >《用户服务协议》</a></font>。"));
        // Without a link movement method, the clickable spans set below would not react to taps.
        this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // This copy is kept only to read the original span positions, since the builder's spans
        // are cleared next.
        Spannable spannable = new SpannableString(contentText.getText());
        URLSpan[] urls = spannable.getSpans(0, contentText.getText().length(), URLSpan.class);
        SpannableStringBuilder builder = new SpannableStringBuilder(contentText.getText());
        // Removes every span from the parsed text, including the font colour spans as well as the
        // URLSpans, so only the PrivacyLinkSpan ranges set below remain.
        builder.clearSpans();
        for (URLSpan url : urls) {
            // Each new span covers the same character range as the URLSpan it replaces. It
            // receives that span's href, the two accepted keys and a colour.
            builder.setSpan(new PrivacyLinkSpan(getContext(), url.getURL(), new String[]{"privacy", "service"}, "#19293D"), spannable.getSpanStart(url), spannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.contentText.setText(builder);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_wechat_login) {
            // An unticked box blocks the choice and leaves the dialog open.
            if (!btnCheck.isChecked()) {
                showNotice("请先阅读并勾选“同意《用户协议》和《隐私政策》”");
                return;
            }

            if (loginChoseListener != null) {
                this.loginChoseListener.onChose(1);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_login_guide);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Anchors the dialog to the bottom edge and applies the dialog animation style to its
        // window.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);


        // The click listeners are set here because the binding only fills the fields; those fields
        // must already be bound at this point.
        this.btnWechatLogin.setOnClickListener(this);
        this.btnClose.setOnClickListener(this);

        this.tvAppInfo.setText("授权账号登录用于后续支付并享用VIP功能");
        this.initPrivacyCheck();

    }


}
