/*
 * Runs a WeChat sign-in through the share helper and turns its authorization result into an app
 * session. startLogin hands this object to the helper as listener, and the helper then reports
 * start, cancel, error or completion, each relayed to the LoginLogic callback. On completion the
 * platform profile is sent to the server's unAuthLogin endpoint, and a successful reply is saved
 * as the current user before the callback hears that login finished. The helper also needs the
 * activity's results and saved state, which LoginManager forwards through onResult and
 * onSaveState.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.network.ApiClient;
import app.share.ShareAuthHelper;
import app.ralletia.storage.AppPreferences;
import app.ralletia.storage.UserConfig;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.ResultUtil;
import com.welremex.audio.editor.cn.dom.SocsDom;
import com.welremex.audio.editor.cn.domian.PlatformItem;
import com.welremex.audio.editor.cn.domian.User;
import com.welremex.audio.editor.cn.domian.UserToken;
import com.welremex.audio.editor.cn.logic.CrashHandler;
import com.welremex.audio.editor.cn.login.LoginLifecycle;
import com.welremex.audio.editor.cn.login.LoginLogic;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Observable;

public class WeChatLogin implements UMAuthListener, LoginLifecycle {
    /**
     * Both services are looked up from BeanFactory when this object is built.
     */
    public UserConfig userRepository = BeanFactory.getBean(UserConfig.class);
    public ApiClient apiClient = BeanFactory.getBean(ApiClient.class);
    public ShareAuthHelper shareHelper;
    /**
     * May be null; every use below is guarded, so with no callback the event is silently dropped.
     */
    public LoginLogic callback;

    public WeChatLogin(LoginLogic callback, Activity activity) {
        shareHelper = new ShareAuthHelper(activity);
        this.callback = callback;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        if (callback != null) {
            callback.cancel();
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // Each profile field is read from the map by key, so a missing key leaves that field null;
        // sType is fixed at 1 and passed to unAuthLogin.
        final PlatformItem item = new PlatformItem();

        item.setUid(map.get("uid"));
        item.setName(map.get("name"));
        item.setGender(map.get("gender"));
        item.setIconurl(map.get("iconurl"));
        item.setSType(1);

        // Observable.just receives an already computed value, so the network request runs when
        // generate invokes this supplier, not on each subscription. The second lambda handles the
        // reply and the third any exception.
        SubscribeUtils.generate(() ->
                        Observable.just(apiClient.unAuthLogin(item.getSType(), item.getUid())),
                response -> {
                    SocsDom dom = ResultUtil.getDomain(response, new WeChatDomToken(this).getType());
                    // Only a code of exactly 1.0 counts as success; any other code reports failure
                    // with an empty message.
                    if (dom.getCode() == 1.0) {

                        UserToken userToken = dom.getData();
                        // A success code that carries no token is still treated as a failed login.
                        if (userToken == null) {
                            if (callback != null) {
                                callback.failed("登陆失败,请稍后重试");
                            }
                        } else {
                            // An existing stored user is updated in place and keeps the fields not
                            // set here; a fresh User is built only when none is stored.
                            User user = userRepository.getUser();
                            if (user == null) {
                                user = new User();
                            }
                            user.setName(item.getName());
                            user.setIconurl(item.getIconurl());
                            user.setUid(item.getUid());
                            user.setUserId(userToken.getUserId());
                            user.setAccountType(1);

                            // These are written before finished() runs, so the callback can
                            // already read the new user, the auto-login flag and the saved
                            // profile.
                            userRepository.setUser(user);
                            AppPreferences.setAutoLogin(true);
                            AppPreferences.setUserData(item);

                            if (callback != null) {
                                callback.finished(item);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.failed("");
                        }
                    }
                }, e -> {
                    // Network or parsing errors are printed, passed to the crash handler and
                    // reported as a failure with an empty message.
                    e.printStackTrace();
                    CrashHandler.getInstance().handleException(e);
                    if (callback != null) {
                        callback.failed("");
                    }
                });

    }

    @Override
    public void onDestroy() {
        shareHelper.destroy();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        if (callback != null) {
            callback.failed("授权失败,请检查是否安装应用软件以及是否允许授权,稍后请重试！");
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        shareHelper.onResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveState(Bundle outState) {
        shareHelper.onSaveState(outState);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (callback != null) {
            callback.start();
        }
    }

    @Override
    public void startLogin() {
        // Passes this object as the listener, so the on* methods above receive the outcome.
        shareHelper.login(SHARE_MEDIA.WEIXIN, this);
    }
}
