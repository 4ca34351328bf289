package com.welremex.audio.editor.cn.activity;

/** The ringtone market page: loads its "url" extra in the web view. */
public class PaySupportWebViewActivity extends WebViewActivity {

    @Override
    public void permissionGrated() {
    }

    @Override
    public void permissionDenied() {
    }
}
