/*
 * Makes a span of text clickable and, when the span's text matches one of the given keys, colors
 * it and opens a policy screen on tap. Three fixed keys open the web-page activity with an address
 * chosen by key. Any other matching key opens the details activity, with the key itself passed as
 * the extra.
 */
package app.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.welremex.audio.editor.cn.activity.PrivacyDetailsActivity;
import com.welremex.audio.editor.cn.activity.PrivacyHtmlActivity;

/**
 * 点击事件
 */
public class PrivacyLinkSpan extends ClickableSpan {
    public Context context;
    public String linkText;
    public String linkColor;
    public String[] linkKeys;
    public boolean underline;

    public PrivacyLinkSpan(Context context, String linkText, String[] linkKeys, String linkColor) {
        this(context, linkText, linkKeys, linkColor, false);
    }

    /**
     * linkColor must be a string that Color.parseColor accepts, such as "#FF0000"; otherwise
     * drawing the span throws IllegalArgumentException.
     */
    public PrivacyLinkSpan(Context context, String linkText, String[] linkKeys, String linkColor, boolean underline) {
        this.context = context;
        this.linkText = linkText;
        this.linkColor = linkColor;
        this.linkKeys = linkKeys;
        this.underline = underline;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // If linkText is absent from linkKeys, a tap does nothing; if it appears twice, the
        // activity is started twice.
        for (String item : linkKeys) {
            if (linkText.equals(item)) {
                // 跳转到隐私政策
                if ("privacy".equals(item) || "subscription".equals(item) || "vip".equals(item)) {
                    Intent intent = new Intent();
                    intent.setClass(context, PrivacyHtmlActivity.class);
                    String fileName="";
                    switch (item){
                        case "privacy":
                            fileName="https://legal.example/privacy/privacy.html";
                            break;
                        case "subscription":
                            fileName="https://legal.example/privacy/huiyuanzidongxufei.html";
                            break;
                        case "vip":
                            fileName="https://legal.example/privacy/huiyuanfuwu.html";
                            break;
                    }
                    // The same "fileName" extra carries a web address here and the bare key in the
                    // other branch.
                    intent.putExtra("fileName",fileName);
                    // This requires a context that can start an activity without
                    // FLAG_ACTIVITY_NEW_TASK, such as an Activity.
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, PrivacyDetailsActivity.class);
                    intent.putExtra("fileName", item);
                    context.startActivity(intent);
                }
            }
        }
    }


    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The underline follows the flag for every span, but the color changes only when linkText
        // is one of the keys; otherwise the paint keeps its default link color.
        ds.setUnderlineText(underline);
        for (String item : linkKeys) {
            if (linkText.equals(item)) {
                ds.setColor(Color.parseColor(linkColor));
            }
        }
    }
}
