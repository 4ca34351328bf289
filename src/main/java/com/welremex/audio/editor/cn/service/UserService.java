/*
 * Android service that, once started, tries a silent sign-in for the user saved in AppPreferences
 * and then refreshes that user's vip level. onStartCommand must run first, because it fills
 * requestManager, userManager, vipManager and compositeSubscription, which every other method
 * reads. autoLogin goes on only when a network is available, auto-login is enabled, nobody is
 * logged in and the saved platform item has type 1. wechatAutoLogin then calls unAuthLogin on the
 * io scheduler and, on success, stores the built User and starts updateVipInfo, which writes the
 * returned vip days into vipManager. Each request subscription is collected in
 * compositeSubscription, and onDestroy unsubscribes them together.
 */
package com.welremex.audio.editor.cn.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.network.ApiClient;
import app.ralletia.storage.AppPreferences;
import app.ralletia.storage.LicenseManager;
import app.ralletia.storage.UserConfig;
import app.user.UserDomToken;
import app.user.VipDomToken;

import com.fm.commons.http.ContextHolder;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.ApkResources;
import com.fm.commons.util.ConnectionUtils;
import com.fm.commons.util.ResultUtil;
import com.welremex.audio.editor.cn.dom.SocsDom;
import com.welremex.audio.editor.cn.dom.VipDom;
import com.welremex.audio.editor.cn.domian.PlatformItem;
import com.welremex.audio.editor.cn.domian.User;
import com.welremex.audio.editor.cn.domian.UserToken;
import com.welremex.audio.editor.cn.impl.DebugLogger;
import com.welremex.audio.editor.cn.logic.CrashHandler;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;

import org.slf4j.LoggerFactory;

import rx.subscriptions.CompositeSubscription;

import org.slf4j.Logger;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * As DebugLogger, logInfo writes messages only in debug builds.
 */
public class UserService extends Service implements  DebugLogger {

     /**
      * Fetched from BeanFactory in onStartCommand and null until then; both request methods call
      * it from background threads.
      */
     public ApiClient requestManager;
    public Logger logger = LoggerFactory.getLogger(UserService.class);
    public UserConfig userManager;
    public LicenseManager vipManager;
    /**
     * Holds the login and vip subscriptions so onDestroy can cancel both at once; it is created
     * only in onStartCommand.
     */
    public CompositeSubscription compositeSubscription;
    public String fakeTotalData = "{\"code\":1,\"data\":{\"content\":[{\"id\":5,\"status\":2,\"entNo\":\"d6b4a5763f9344eab89769445020013b\",\"tradeNo\":\"010603212614278\",\"orderType\":1,\"payType\":0,\"lastDays\":0,\"fee\":2,\"userId\":1,\"packageName\":\"com.shl.takethatfun.cn\",\"payTime\":1546716110000,\"callbackTime\":1546928081000,\"c_time\":1546716043000},{\"id\":4,\"status\":3,\"entNo\":\"64b47bc630ca401aafcbfb6a6f0277b8\",\"tradeNo\":\"0106031931-2086\",\"orderType\":3,\"payType\":0,\"lastDays\":0,\"fee\":138,\"userId\":1,\"packageName\":\"com.shl.takethatfun.cn\",\"payTime\":1546715992000,\"callbackTime\":1546928341000,\"c_time\":1546715971000},{\"id\":3,\"status\":3,\"entNo\":\"df636f39088d43b9bcfc508dc9eb078a\",\"tradeNo\":\"0106031744-8613\",\"orderType\":0,\"payType\":0,\"lastDays\":0,\"fee\":2,\"userId\":1,\"packageName\":\"com.shl.takethatfun.cn\",\"payTime\":1546715883000,\"callbackTime\":1546928416000,\"c_time\":1546715840000},{\"id\":2,\"status\":3,\"entNo\":\"67c47ef79eda4857838ed1334ade1225\",\"tradeNo\":\"0106031631-8173\",\"orderType\":2,\"payType\":0,\"lastDays\":0,\"fee\":38,\"userId\":1,\"packageName\":\"com.shl.takethatfun.cn\",\"payTime\":1546715810000,\"callbackTime\":1546928432000,\"c_time\":1546715734000},{\"id\":6,\"status\":3,\"entNo\":\"67c47ef79eda4857838ed1334ade1225\",\"tradeNo\":\"0106031631-8173\",\"orderType\":2,\"payType\":0,\"lastDays\":0,\"fee\":38,\"userId\":1,\"packageName\":\"com.shl.takethatfun.cn\",\"payTime\":1546715810000,\"callbackTime\":1546928432000,\"c_time\":1546715734000},{\"id\":7,\"status\":3,\"entNo\":\"67c47ef79eda4857838ed1334ade1225\",\"tradeNo\":\"0106031631-8173\",\"orderType\":2,\"payType\":0,\"lastDays\":0,\"fee\":38,\"userId\":1,\"packageName\":\"com.shl.takethatfun.cn\",\"payTime\":1546715810000,\"callbackTime\":1546928432000,\"c_time\":1546715734000},{\"id\":8,\"status\":3,\"entNo\":\"67c47ef79eda4857838ed1334ade1225\",\"tradeNo\":\"0106031631-8173\",\"orderType\":2,\"payType\":0,\"lastDays\":0,\"fee\":38,\"userId\":1,\"packageName\":\"com.shl.takethatfun.cn\",\"payTime\":1546715810000,\"callbackTime\":1546928432000,\"c_time\":1546715734000},{\"id\":9,\"status\":3,\"entNo\":\"67c47ef79eda4857838ed1334ade1225\",\"tradeNo\":\"0106031631-8173\",\"orderType\":2,\"payType\":0,\"lastDays\":0,\"fee\":38,\"userId\":1,\"packageName\":\"com.shl.takethatfun.cn\",\"payTime\":1546715810000,\"callbackTime\":1546928432000,\"c_time\":1546715734000},{\"id\":10,\"status\":3,\"entNo\":\"67c47ef79eda4857838ed1334ade1225\",\"tradeNo\":\"0106031631-8173\",\"orderType\":2,\"payType\":0,\"lastDays\":0,\"fee\":38,\"userId\":1,\"packageName\":\"com.shl.takethatfun.cn\",\"payTime\":1546715810000,\"callbackTime\":1546928432000,\"c_time\":1546715734000},{\"id\":1,\"status\":3,\"entNo\":\"059c1b8ff8b14dfc94a7730a5d7a0d43\",\"tradeNo\":\"0106031447-1543\",\"orderType\":1,\"payType\":0,\"lastDays\":0,\"fee\":16,\"userId\":1,\"packageName\":\"com.shl.takethatfun.cn\",\"payTime\":1546715706000,\"callbackTime\":1546928442000,\"c_time\":1546715687000}],\"last\":true,\"totalPages\":1,\"totalElements\":5,\"numberOfElements\":5,\"first\":true,\"size\":10,\"number\":0}}";


    /**
     * The guards run in order and each returns silently, so a logged-in user, a disabled setting
     * or no network all end here without reading the saved user.
     */
    private void autoLogin() {
        if (!ConnectionUtils.isConnectionAvailable(ContextHolder.get())) {
            return;
        }
        if (!AppPreferences.isAutoLogin()) {
            return;
        }
        if (userManager.isLoggedIn()) {
            return;
        }
        PlatformItem user = AppPreferences.getUserData();
        if (user != null) {
            // Only sType 1 starts a login; any other type, or no saved item, leaves the service
            // idle.
            if (user.getSType() == 1) {
                //autologin by wechat
                wechatAutoLogin();
            }
        }
    }

    private void updateVipInfo(final User user) {
        // The factory runs on the io scheduler through SubscribeUtils.generate, so the blocking
        // getVipKey call stays off the main thread while the result handler runs on it.
        Subscription subscription = SubscribeUtils.generate(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String versionCode = "" + ApkResources.getVersionCode();
                String s = requestManager.getVipKey(user.getUserId(), versionCode);
                return Observable.just(s);
            }
        }, new Action1<String>() {
            @Override
            public void call(String s) {
                logInfo("vipInfo result s : " + s);
                // Only code 1 changes anything: vipDays is stored as the user level, and any other
                // code keeps the previous level.
                VipDom vipDom = (VipDom) ResultUtil.getDomain(s, new VipDomToken(UserService.this).getType());
                int code = vipDom.getCode();
                if (code == 1) {
                    int level = vipDom.getData().getVipDays();
                    vipManager.setUserLevel(level);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // This handler reports to CrashHandler in every build, unlike the two-argument
                // generate, which skips reporting in debug builds.
                CrashHandler.getInstance().handleException(throwable);
                throwable.printStackTrace();
                logger.error(throwable.getMessage());
            }
        });
        compositeSubscription.add(subscription);
    }

    private void wechatAutoLogin() {
        rx.Subscription subscription = SubscribeUtils.generate(new Func0<Observable<User>>() {
            @Override
            public Observable<User> call() {
                // The saved user is read again inside the background factory; if it is gone, a
                // null item is emitted and the result handler ignores it.
                PlatformItem user = AppPreferences.getUserData();
                if (user == null) {
                    return Observable.just(null);
                }
                // Type 1 matches the sType checked in autoLogin; the saved uid identifies the
                // account to the server.
                String str = requestManager.unAuthLogin(1, user.getUid());
                logInfo("login by soc result : " + str);
                SocsDom s = (SocsDom) ResultUtil.getDomain(str, new UserDomToken(UserService.this).getType());
                // Only code 1 with a non-null token yields a User; every other outcome emits null.
                if (s.getCode() == 1) {
                    UserToken token = s.getData();
                    if (token == null) {
                        return Observable.just(null);
                    }
                    // uid and userId come from the server token, icon and name from the saved
                    // platform item, and the account type is fixed at 1.
                    User user2 = new User();
                    user2.setUid(token.getUid());
                    user2.setIconurl(user.getIconurl());
                    user2.setName(user.getName());
                    user2.setUserId(token.getUserId());
                    user2.setAccountType(1);
                    return Observable.just(user2);
                }
                return Observable.just(null);
            }
        }, new Action1<User>() {
            @Override
            public void call(User user) {
                if (user == null) {
                    return;
                }
                //save user in userManager
                userManager.setUser(user);
                //update vip info
                updateVipInfo(user);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                CrashHandler.getInstance().handleException(throwable);
                logger.error(throwable.getMessage());
            }
        });
        compositeSubscription.add(subscription);
    }

    @Override
    public void logInfo(final String message) {
        if (ApkResources.isDebug(this)){
            logger.info(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // compositeSubscription exists only after onStartCommand, so it may still be null here.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command repeats this setup and makes a new auto-login attempt.
        requestManager = BeanFactory.getBean(ApiClient.class);
        userManager = BeanFactory.getBean(UserConfig.class);
        vipManager = BeanFactory.getBean(LicenseManager.class);
        compositeSubscription = new CompositeSubscription();
        autoLogin();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }
}
