package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import app.ui.helper.ActivityHelper;

import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BasePermissionHandleActivity;

public abstract class WebViewActivity extends BasePermissionHandleActivity {

    public WebView webView;
    @BindView(R.id.status_bar)
    public LinearLayout statusBarView;

    public void initViews(Bundle savedInstanceState) {
        webView = findViewById(R.id.webLayout);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);
                                         webViewOnFinished();
                                     }

                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         return super.shouldOverrideUrlLoading(view, url);
                                     }
                                 }
        );

        loadData();

    }

    public void webViewOnFinished() {

    }

    public void loadData() {
        String url = getIntent().getStringExtra("url");
        if (StringUtils.isEmpty(url)) {
            finish();
        } else {
            webView.loadUrl(url);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ActivityHelper.applyStatusBar(this);
        ((LinearLayout.LayoutParams)statusBarView.getLayoutParams()).height = getStatusBarHeight(this);
        initViews(savedInstanceState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
