/*
 * Keeps one LoginManager per screen and acts as its LoginLogic, so sign-in events come back as
 * start, finished, cancel and failed, which drive the progress view and notices. The manager is
 * attached in onCreate, and it receives this screen's activity results and saved state before it
 * is destroyed ahead of the screen itself. Logout ends the server session for the held user and
 * clears the stored sign-in data.
 */
package com.welremex.audio.editor.cn.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fm.commons.logic.BeanFactory;
import com.welremex.audio.editor.cn.ad.AtNativeActivity;
import com.welremex.audio.editor.cn.dialog.AccountLoginGuideDialog;
import com.welremex.audio.editor.cn.domian.PlatformItem;
import com.welremex.audio.editor.cn.domian.User;
import com.welremex.audio.editor.cn.login.LoginLogic;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;

import app.login.LoginManager;
import app.network.ApiClient;
import app.ralletia.storage.AppPreferences;
import rx.Observable;

/**
 * Screens with sign-in: the WeChat sign-in through LoginManager behind the login dialog, the
 * sign-in progress, log out, and the way to the VIP prices.
 */
public abstract class AccountLoginActivity extends AtNativeActivity implements LoginLogic {
    /**
     * Created with the screen; it is usable only after attach in onCreate, which passes this
     * screen as both host and callback.
     */
    public LoginManager loginManager = new LoginManager();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginManager.attach(this, this);
    }

    public void showLoginDialog() {
        // The dialog's chosen type is not used here; picking one only marks the manager as logging
        // in.
        new AccountLoginGuideDialog(this, type -> loginManager.setLoggingIn(true)).show();
    }

    public void showVipPriceActivity() {
        startActivity(new Intent(this, VipPriceActivity.class));
    }

    @Override
    public void start() {
        // Opens the progress view that finished, cancel and failed each close again.
        showProgress("正在登录");
    }

    @Override
    public void progress() {
    }

    @Override
    public void finished(PlatformItem pi) {
        dismissProgress();
    }

    @Override
    public void cancel() {
        dismissProgress();
        showNotice("登录已取消");
    }

    @Override
    public void failed(String message) {
        dismissProgress();
        // An empty message falls back to a generic failure text; otherwise the manager's message
        // is shown as given.
        showNotice(message.isEmpty() ? "登录失败,请稍后重试" : message);
    }

    /** Ends the session on the server and turns the silent sign-in off; subclasses clear the user. */
    @Override
    public void logout() {
        User user = userManager.getUser();
        // The server call is made only when a user is held, but the stored auto-login flag and
        // user data are cleared in either case.
        if (user != null) {
            // The server's answer is only logged; nothing here waits on it or reports a failure.
            addSubscription(SubscribeUtils.generate(
                    () -> Observable.just(BeanFactory.getBean(ApiClient.class).logout(user.getUserId())),
                    result -> logInfo("logout : " + result)));
        }
        AppPreferences.setAutoLogin(false);
        AppPreferences.setUserData(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        loginManager.onSaveState(outState);
    }

    @Override
    public void onDestroy() {
        // The manager is released before super.onDestroy so it can still reach a live screen.
        loginManager.destroy();
        super.onDestroy();
    }
}
