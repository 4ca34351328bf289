/*
 * Runs a WeChat sign-in through ShareAuthHelper and then logs the user into the app's own server
 * with the authorized account. startWxLogin opens the authorization unless a user is logged in
 * already. The UMAuthListener callbacks show progress and report cancellation or errors; on
 * success they pack the platform profile into a PlatformItem for loginBySec. loginBySec sends that
 * item to ApiClient, stores the resulting user and the auto-login data, and reports the outcome to
 * loginResult, which each subclass supplies. The helper and both services are set up in onCreate,
 * so none of the callbacks here may run before it.
 */
package com.welremex.audio.editor.cn.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.login.WeChatDomToken;
import app.network.ApiClient;
import app.share.ShareAuthHelper;
import app.ralletia.storage.AppPreferences;
import app.ralletia.storage.UserConfig;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.ResultUtil;
import com.welremex.audio.editor.cn.ad.AtNativeActivity;
import com.welremex.audio.editor.cn.dom.SocsDom;
import com.welremex.audio.editor.cn.domian.PlatformItem;
import com.welremex.audio.editor.cn.domian.User;
import com.welremex.audio.editor.cn.domian.UserToken;
import com.welremex.audio.editor.cn.logic.CrashHandler;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Observable;

abstract public class LoginWXActivity extends AtNativeActivity implements UMAuthListener {

    /**
     * Receives the activity's results and saved state for the authorization library; it is created
     * in onCreate and destroyed in onDestroy.
     */
    public ShareAuthHelper sharePlugin;

    public ApiClient requestManager;
    public UserConfig userManager;

    /**
     * Server login for an account already authorized on a platform. A reply parsed to code 1 with
     * a token stores the user and calls loginResult(true), and any other code calls
     * loginResult(false). Code 1 without a token only shows a notice and calls neither. Progress
     * is dismissed on every path, including the error handler.
     */
    private void loginBySec(PlatformItem item) {
        addSubscription(SubscribeUtils.generate(() -> Observable.just(requestManager.unAuthLogin(item.getSType(), item.getUid())),
                s -> {
                    logInfo("second account login result s : " + s);
                    // The reply string is parsed into a SocsDom, using the type taken from
                    // WeChatDomToken.
                    SocsDom socsDom = ResultUtil.getDomain(s, new WeChatDomToken(this).getType());
                    if (socsDom.getCode() == 1) {
                        UserToken userToken = socsDom.getData();
                        if (userToken == null) {
                            showNotice("登陆失败,请稍后重试");
                        } else {
                            // Reuses the stored user when there is one, so fields not set below
                            // keep their old values. Only the name, icon, uid, server user id and
                            // account type 1 are replaced.
                            User user = userManager.getUser();
                            if(user==null)
                                user= new User();
                            user.setName(item.getName());
                            user.setIconurl(item.getIconurl());
                            user.setUid(item.getUid());
                            user.setUserId(userToken.getUserId());
                            user.setAccountType(1);
                            userManager.setUser(user);
                            AppPreferences.setAutoLogin(true);
                            AppPreferences.setUserData(item);
                            loginResult(true);
                            logInfo("login by sec success");
                        }
                    }else{
                        loginResult(false);
                    }
                    dismissProgress();
                }, throwable -> {
            showNotice("登录失败,异常");
            throwable.printStackTrace();
            CrashHandler.getInstance().handleException(throwable);
            dismissProgress();
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform's answer to an authorization arrives as an activity result and is handed to
        // the helper here.
        sharePlugin.onResult(requestCode,resultCode,data);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        dismissProgress();
        showNotice("取消授权");
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // Builds the profile from the map keys uid, name, gender and iconurl; a missing key leaves
        // that value null. sType 1 is the platform type sent with the uid to the server.
        PlatformItem pi = new PlatformItem();
        pi.setUid(map.get("uid"));
        pi.setName(map.get("name"));
        pi.setGender(map.get("gender"));
        pi.setIconurl(map.get("iconurl"));
        pi.setSType(1);
        loginBySec(pi);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = BeanFactory.getBean(UserConfig.class);
        requestManager = BeanFactory.getBean(ApiClient.class);
        sharePlugin= new ShareAuthHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sharePlugin.destroy();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        dismissProgress();
        showNotice("授权失败,请检查是否安装应用软件以及是否允许授权,稍后请重试！");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sharePlugin.onSaveState(outState);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showProgress("正在授权登录中");
    }

    /**
     * 发起微信登录
     */
    public void startWxLogin() {
        // For a logged-in user nothing happens: no progress, no notice and no loginResult call.
        if(userManager.isLoggedIn()){
            return;
        }
        sharePlugin.login(SHARE_MEDIA.WEIXIN,this);
    }

    /**
     * Receives the outcome of the server login. It is not called on cancel, on an authorization
     * error, on an exception, or when a code 1 reply has no token.
     */
    abstract public void loginResult(boolean success);
}
