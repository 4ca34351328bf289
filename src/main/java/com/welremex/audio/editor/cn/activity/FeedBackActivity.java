package com.welremex.audio.editor.cn.activity;

import com.fm.commons.util.StringUtils;

/** The feedback page: posts the "postData" extra (the signed-in user's fields) to its "url" extra. */
public class FeedBackActivity extends WebViewActivity {

    @Override
    public void loadData() {
        String url = getIntent().getStringExtra("url");
        String postData = getIntent().getStringExtra("postData");
        if (StringUtils.isEmpty(url)) {
            finish();
        } else if (StringUtils.isEmpty(postData)) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, postData.getBytes());
        }
    }

    @Override
    public void permissionGrated() {
    }

    @Override
    public void permissionDenied() {
    }
}
