package app.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description: 第三方授权登录（友盟分享）
 */
public class ShareAuthHelper {

    public Activity activity;
    public UMShareAPI shareAPI;

    public ShareAuthHelper(Activity activity) {
        this.activity = activity;
        this.shareAPI = UMShareAPI.get(activity);
    }

    /**
     * Signs in on platform and reads the user's profile; the result reaches listener.
     */
    public void login(SHARE_MEDIA platform, UMAuthListener listener) {
        shareAPI.getPlatformInfo(activity, platform, listener);
    }

    /** Must be called from the activity's onActivityResult. */
    public void onResult(int requestCode, int resultCode, Intent data) {
        shareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveState(Bundle outState) {
        shareAPI.onSaveInstanceState(outState);
    }

    public void destroy() {
        shareAPI.release();
    }
}
