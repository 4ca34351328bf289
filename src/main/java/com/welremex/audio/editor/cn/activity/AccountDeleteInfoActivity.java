package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.helper.ActivityHelper;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;
import com.welremex.audio.editor.cn.dialog.AccountDeleteDialog;
import com.welremex.audio.editor.cn.dialog.AccountHandleConfirmDialog;

/**
 * What deleting the account means, and the request: confirmed in AccountHandleConfirmDialog, then
 * AccountDeleteDialog, which takes it only once "注销账号" is typed and shows its notice.
 */
public class AccountDeleteInfoActivity extends BaseViewActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_delete_info);
        ActivityHelper.applyStatusBar(this);
        findViewById(R.id.btn_request_delete).setOnClickListener(v ->
                new AccountHandleConfirmDialog(this,
                        ok -> new AccountDeleteDialog(this, done -> finish()).show(),
                        null).show());
    }
}
