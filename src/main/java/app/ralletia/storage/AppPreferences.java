/*
 * Stores and reads the editor's login state, cached user profile, ad preference and working
 * directories as static accessors over one shared LocalStorage. Each getter supplies its own
 * default for a missing key, so callers never see an absent value except for the user profile. The
 * user profile is kept as a Gson JSON string and parsed back into a PlatformItem on read.
 * initPaths resolves the base directory from storage or from the default, then derives and creates
 * the record and edit folders under it.
 */
package app.ralletia.storage;

import android.util.Log;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.LocalStorage;
import com.fm.commons.util.FileUtils;
import com.fm.commons.util.ResultUtil;
import com.fm.commons.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welremex.audio.editor.cn.domian.PlatformItem;

import java.io.File;

import app.ralletia.AppConstants;

public class AppPreferences {
    public static final String autoLoginKey;
    public static final String loginUidKey;
    public static final String userDataCacheKey;
    public static final String personalAdSettingKey;
    public static final String publicKey = "YOUR_PUBLIC_KEY";
    public static final String basePathKey;
    public static final String recordPathKey;
    public static final String exportPathKey;
    /**
     * Fetched once when the class loads; every accessor below goes through this instance.
     */
    public static LocalStorage storage = BeanFactory.getBean(LocalStorage.class);

    static {
        autoLoginKey = "audio_edit_auto_login";
        loginUidKey = "audio_edit_login_uid";
        userDataCacheKey = "audio_edit_user_data_cache";
        personalAdSettingKey = "audio_editor_personal_ad_setting";
        basePathKey = "audio_edit_base_path";
        recordPathKey = "audio_edit_record_path";
        exportPathKey = "audio_edit_export_path";
    }

    public static void setPersonalAdSetting(boolean enabled) {
        storage.put(personalAdSettingKey, enabled);
    }

    /**
     * An empty cached string means no profile was stored, so null is returned rather than being
     * parsed.
     */
    public static PlatformItem getUserData() {
        String userData = storage.get(userDataCacheKey, "");
        return StringUtils.isEmpty(userData) ? null
                : ResultUtil.getDomain(userData,
                        new TypeToken<PlatformItem>(){}.getType());
    }

    /**
     * Returns its argument unchanged, so callers can store and use the flag in one expression.
     */
    public static boolean setAutoLogin(boolean status) {
        storage.put(autoLoginKey, status);
        return status;
    }

    public static boolean isAutoLogin() {
        return storage.get(autoLoginKey, false);
    }

    public static String getLoginUid() {
        return storage.get(loginUidKey, "");
    }

    public static void setLoginUid(String uid) {
        storage.put(loginUidKey, uid);
    }

    /**
     * Defaults to true, so personalised ads count as enabled until the user turns them off.
     */
    public static boolean isPersonalAdSetting() {
        return storage.get(personalAdSettingKey, true);
    }

    /**
     * A null profile is written as null rather than as the JSON text "null", so getUserData sees
     * an empty value and returns null.
     */
    public static void setUserData(PlatformItem userData) {
        if(userData == null) {
            storage.putString(userDataCacheKey, null);
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(userData);
            storage.putString(userDataCacheKey, json);
        }
    }

    public static String getPublicKey() {
        return publicKey;
    }

    /**
     * Must run before anything reads AppConstants.recordPath or editPath, because it is what sets
     * them.
     */
    public static void initPaths() {
        File basePath = storage.get(basePathKey, File.class);
        if(basePath != null) {
            AppConstants.basePath = basePath.getPath();
        } else {
            AppConstants.basePath = AppConstants.defaultBasePath;
        }
        Log.d("ijimu", "BasePath : " + AppConstants.basePath);
        // For a base path of /sdcard/x this gives /sdcard/x/record and /sdcard/x/edit, and both
        // are created if absent.
        AppConstants.recordPath = AppConstants.basePath + "/record";
        AppConstants.editPath = AppConstants.basePath + "/edit";
        FileUtils.makeDirs(AppConstants.recordPath);
        FileUtils.makeDirs(AppConstants.editPath);
    }
}
