package app.ralletia;

import android.Manifest;
import android.os.Environment;

/**
 * The app's shared settings and folders. The folders are set again by AppPreferences.initPaths();
 * the channel and packing date come from the manifest's meta-data (AppApplication.initPlatformData).
 */
public class AppConstants {
    public static final String APP_NAME = "音频剪辑";
    public static final boolean DEBUG = false;
    public static String DEVICE_ID = "unknown";

    /** UMENG_CHANNEL meta-data. */
    public static String CHANNEL = "";
    /** UMENG_AD_FLAG_KEY meta-data. */
    public static String adFlag;
    /** APP_PACKED_TIME_KEY meta-data, yyyyMMdd. */
    public static long packTime;
    /** Ads on: the remote switch or the date rule (SplashActivity). */
    public static boolean adEnabled;
    public static boolean allowJump;
    /** The ringtone market: on with the ads (SplashActivity). */
    public static boolean marketEnabled;
    public static boolean appExiting;
    public static final String remoteConfigKey = "audio_editor_ad_switch";
    public static final String privacyAgreedKey = "audio_editor_privacy_agreed";

    /** The shared storage's root, where the picker's file tab opens. */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath();
    public static final String defaultBasePath = ROOT_DIR + "/AudioEditor";
    public static String basePath = defaultBasePath;
    /** The output folder of every editor. */
    public static String editPath = basePath + "/edit";
    public static String recordPath = basePath + "/record";
    /** Path parts that pick the library tabs: my edits (2004), downloads (2001), recordings (2003). */
    public static final String editDirPath = "/edit/";
    public static final String[] downloadDirPaths = {"/Download/", "/download/"};
    public static final String[] recordDirPaths = {"/record/"};

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] recordPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    public static final String[] phonePermission = {Manifest.permission.READ_PHONE_STATE};
}
