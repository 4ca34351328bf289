/*
 * Common base for the app's activities: it keeps the screen on and reports page start, end, resume
 * and pause to Umeng analytics under the activity's simple class name. It also writes lifecycle
 * log lines only in debug builds, posts action events to the default EventBus and manages one
 * lazily created progress dialog. showProgress and dismissProgress share the progressDialog field,
 * so a dialog lives from the first show until the next dismiss.
 */
package com.welremex.audio.editor.cn.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.fm.commons.base.BaseActivity;
import com.fm.commons.event.ActionEvent;
import com.fm.commons.util.ApkResources;
import com.welremex.audio.editor.cn.dialog.RequestDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class BaseViewActivity extends BaseActivity {
    public Dialog progressDialog;

    public void dismissProgress() {
        if (this.progressDialog == null) {
            return;
        }
        this.progressDialog.dismiss();
        // Clearing the field makes the next showProgress build a fresh dialog with its new tips
        // text.
        this.progressDialog = null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void fire(ActionEvent actionEvent) {
        EventBus.getDefault().post(actionEvent);
    }

    @Override
    public void logInfo(String message) {
        // Release builds return here, so lifecycle messages are logged only when ApkResources
        // reports a debug build.
        if (!ApkResources.isDebug(getContext()))
            return;
        logger.info(message);
    }


    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        logInfo("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        logInfo("onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        logInfo("onStop");
    }


    @SuppressLint("SuspiciousIndentation")
    public void showProgress(String tips) {
        // tips is only used when the dialog is created, so calling showProgress again before
        // dismissProgress keeps the earlier text.
        if (this.progressDialog == null) this.progressDialog = new RequestDialog(this, tips);
        // When the activity is finishing, the dialog is still created but never shown, so nothing
        // is shown on a window that is closing.
        if (isFinishing()) {
            return;
        }
        if (!this.progressDialog.isShowing()) this.progressDialog.show();
    }
}
