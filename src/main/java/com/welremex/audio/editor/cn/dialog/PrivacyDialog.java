/*
 * Shows full-screen consent text with two in-text links and reports the user's choice through the
 * given agree or disagree listener. The links are built with Html.fromHtml and then rewrapped as
 * PrivacyLinkSpan. contentText is bound by BaseDialog's setContentView through ButterKnife, so it
 * is usable only after that call.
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
import android.view.View;
import android.widget.TextView;

import com.welremex.audio.editor.cn.R;

import app.privacy.PrivacyLinkSpan;

/**
 * The consent asked at first start: the user agreement and privacy policy links, agree or
 * decline.
 */
public class PrivacyDialog extends BaseDialog {
    public TextView contentText;
    private final View.OnClickListener onDisagree;
    private final View.OnClickListener onAgree;

    public PrivacyDialog(Context context, View.OnClickListener onDisagree, View.OnClickListener onAgree) {
        super(context, R.style.dialog_full);
        this.onDisagree = onDisagree;
        this.onAgree = onAgree;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With back and outside taps both disabled, the buttons are the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        contentText.setText(Html.fromHtml("欢迎使用音频剪辑！在使用前，请您阅读并同意<a href='service'>《用户服务协议》</a>和"
                + "<a href='privacy'>《隐私政策》</a>。我们会按照协议收集和使用必要的信息，以便为您提供音频编辑服务。"));
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // The untouched copy keeps the original URLSpans and their ranges, which builder loses
        // when clearSpans runs.
        Spannable spannable = new SpannableString(contentText.getText());
        SpannableStringBuilder builder = new SpannableStringBuilder(contentText.getText());
        builder.clearSpans();
        for (URLSpan url : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            // Each href ("service" or "privacy") gets a PrivacyLinkSpan over the same characters,
            // with the known keys and the link colour.
            builder.setSpan(new PrivacyLinkSpan(getContext(), url.getURL(), new String[]{"privacy", "service"}, "#19293D"),
                    spannable.getSpanStart(url), spannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentText.setText(builder);
    }

    public void onButtonClick(View view) {
        // Dismissing first also clears BaseDialog's timers before either listener runs.
        dismiss();
        if (view.getId() == R.id.btn_agree) {
            onAgree.onClick(view);
        } else {
            onDisagree.onClick(view);
        }
    }
}
