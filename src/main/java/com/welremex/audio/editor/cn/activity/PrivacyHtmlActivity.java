/*
 * Shows a page in a WebView whose address comes straight from the "fileName" intent extra.
 * onCreate sets the layout and hides the scroll bars. It then turns on DOM storage, sets UTF-8 as
 * the default encoding and enables pinch zoom without on-screen controls. Only then does it load
 * the page, so these settings apply to it.
 */
package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.ui.helper.ActivityHelper;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;

/**************
 * 服务条款/隐私政策的详情(html格式的)
 **************/
public class PrivacyHtmlActivity extends BaseViewActivity {

    public final String SERVICE_HTML = "service.html";
    public final String PRIVACY_HTML = "privacy.html";


    @BindView(R.id.content_view)
    public WebView contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_html);

        ActivityHelper.applyStatusBar(this);

        contentView.setVerticalScrollBarEnabled(false); //设置垂直滚动条不显示
        contentView.setHorizontalScrollBarEnabled(false);//设置水平滚动条不显示
        WebSettings webSettings = contentView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");


        //设置WebView可触摸放大缩小
        webSettings.setSupportZoom(true);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);


        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Fixing text zoom at 100 percent stops the page's font size from following the system
        // font scale.
        webSettings.setTextZoom(100); //设置页面加载文字大小
        webSettings.setDisplayZoomControls(false);//缩放控件不展示到屏幕

        loadContent();
    }


    private void loadContent() {
        String name = getIntent().getStringExtra("fileName");

        // The extra is passed unchanged, so callers must send a loadable URL rather than a short
        // name such as "privacy".
        contentView.loadUrl(name);
    }

}
