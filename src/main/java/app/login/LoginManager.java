/*
 * Wraps one WeChatLogin for an Activity. attach creates it with the login callback,
 * setLoggingIn(true) starts the authorization, and activity results, saved state and destroy are
 * passed straight through to it. attach must run first, because every forwarding method
 * dereferences wechatLogin.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welremex.audio.editor.cn.login.LoginLogic;

public class LoginManager {
    public boolean loggingIn;
    public WeChatLogin wechatLogin;

    public LoginManager() {
        loggingIn = false;
    }

    public void attach(Activity activity, LoginLogic callback) {
        wechatLogin = new WeChatLogin(callback, activity);
    }

    public void destroy() {
        wechatLogin.onDestroy();
    }

    /**
     * Only true starts a login; false just clears the flag and does not stop a login already under
     * way.
     */
    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
        if (loggingIn) {
            wechatLogin.startLogin();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        wechatLogin.onResult(requestCode, resultCode, data);
    }

    public void onSaveState(@NonNull Bundle outState) {
        wechatLogin.onSaveState(outState);
    }

    public boolean getLoggingIn() {
        return loggingIn;
    }

    public void onResume() {
    }
}
