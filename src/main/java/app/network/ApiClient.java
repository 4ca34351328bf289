/*
 * Builds and sends the app's HTTP POST requests for login, logout, VIP keys and prices, payments,
 * orders, app keys and media checks. Each public call pairs a key array with a value array, zips
 * them into a map with toParamMap, and posts it to buildUrl(path) through one OkHttpPoster,
 * returning whatever string the poster returns. The poster is configured once in the constructor,
 * with a client whose timeouts are all 60 seconds and whose requests pass through
 * NetworkInterceptor. useDevServer switches every later call between the two base addresses.
 */
package app.network;

import app.ralletia.AppConstants;

import com.fm.commons.http.ContextHolder;
import com.fm.commons.http.OkHttpPoster;
import com.fm.commons.util.ApkResources;
import com.fm.commons.util.DeviceInfoUtils;

import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    // 正式环境服务器地址
    public static final String PROD_BASE_URL = "https://api.example";
    // 开发环境服务器地址
    public static final String DEV_BASE_URL = "http://apidev.example";

    /**
     * Paths appended to the base address chosen by buildUrl.
     */
    public static final String PATH_UN_AUTH_LOGIN = "/soc/unAuthLogin";
    public static final String PATH_LOGOUT = "/logout";
    public static final String PATH_GET_VIP_KEY = "/getVipKey";
    public static final String PATH_GET_VIP_PRICES = "/trade/getVipPrices";
    public static final String PATH_PAGINATION_LIST = "/ent/getPaginationList";
    public static final String PATH_GET_ST_ENT_ORDER = "/ent/getStEntOrder";
    public static final String PATH_PREPAY = "/trade/prepay";
    public static final String PATH_ALIPAY_PREPAY = "/alipay/prepay";
    public static final String PATH_UPDATE_TRADE_STATUS = "/ent/updateTradeStatus";
    public static final String PATH_LATEST_VERSION = "/appVsn/getLatestByApp";
    // 广告的url
    public static final String AD_URL = "http://api.example/ad/getAd";

    public static final String PATH_APPLY_APP_KEY = "/media/applyAppKey";
    public static final String PATH_CHECK_MEDIA = "/media/checkMedia";

    /* -------------------网络请求框架基类--------------------*/
    public OkHttpPoster poster;
    /**
     * Defaults to false, so requests go to the production base until setUseDevServer(true) is
     * called.
     */
    public boolean useDevServer;

    /**
     * Encoding is turned off and debug output follows AppConstants.DEBUG; the 60 passed to
     * createHttpClient is in seconds and applies to connect, read and write alike.
     */
    public ApiClient() {
        poster = new OkHttpPoster();
        poster.setEncoding(false);
        poster.setDebug(AppConstants.DEBUG);
        poster.setOkhttpClient(createHttpClient(60L));
    }

    public String checkMedia(String appKey) {
        // Sends the given key together with the installed version name and the build's channel.
        String[] paramKeys = {"appKey", "version", "channel"};
        Object[] values = new Object[]{appKey,
                ApkResources.getClientVerName(),
                AppConstants.CHANNEL};
        return poster.post(buildUrl(PATH_CHECK_MEDIA), toParamMap(paramKeys, values));
    }

    public String applyAppKey() {
        String[] paramKeys = {"packageName"};
        Object[] values = new Object[]{ContextHolder.get().getPackageName()};
        return poster.post(buildUrl(PATH_APPLY_APP_KEY), toParamMap(paramKeys, values));
    }

    public String getVipKey(int itemId, String vCode) {
        String[] paramKeys = {"id", "vCode"};
        Object[] values = new Object[]{itemId, vCode};
        return poster.post(buildUrl(PATH_GET_VIP_KEY), toParamMap(paramKeys, values));
    }

    public String logout(int id) {
        String[] paramKeys = {"userId"};
        Object[] values = new Object[]{id};
        return poster.post(buildUrl(PATH_LOGOUT), toParamMap(paramKeys, values));
    }

    /**
     * deviceSn comes from getDeviceId, so it can fall back to the IMEI.
     */
    public String unAuthLogin(int sType, String uid) {
        String[] paramKeys = {"stype", "uid", "packageName", "deviceSn"};
        Object[] values = new Object[]{sType, uid,
                ContextHolder.get().getPackageName(),
                getDeviceId()};
        return poster.post(buildUrl(PATH_UN_AUTH_LOGIN), toParamMap(paramKeys, values));
    }

    /**
     * AppConstants.DEVICE_ID is used unless it equals the literal "unknown", in which case the
     * IMEI from DeviceInfoUtils is sent instead.
     */
    private String getDeviceId() {
        String deviceSn = AppConstants.DEVICE_ID;
        if (deviceSn.equals("unknown")) {
            deviceSn = DeviceInfoUtils.getIMEI();
        }
        return deviceSn;
    }

    /**
     * orderType is fixed at 1 here, the VIP tier travels separately as vip_type, and vcode is the
     * installed version code; fee is sent as a float without rounding.
     */
    public String alipayPrepay(float fee, int userId, String channel, int vipType, String entNo) {
        String[] paramKeys = {"deviceInfo", "fee", "orderType",
                "userId", "vcode", "channel", "vip_type", "entNo", "package"};
        Object[] values = new Object[]{getDeviceId(), fee, 1, userId,
                ApkResources.getVersionCode(),
                channel,
                vipType, entNo,
                ContextHolder.get().getPackageName()};
        return poster.post(buildUrl(PATH_ALIPAY_PREPAY), toParamMap(paramKeys, values));
    }

    /**
     * Sends the same fields as alipayPrepay plus appId, mchId and an order description in body,
     * posted to the other prepay path.
     */
    public String wechatPrepay(String body, float fee, int userId, String channel, int vipType, String entNo) {
        String appId = "YOUR_WECHAT_APP_ID";
        String mechId = "YOUR_MCH_ID";
        String[] paramKeys = {"appId", "body", "deviceInfo", "fee",
                "mchId", "orderType", "userId", "vcode", "channel", "vip_type", "entNo", "package"};
        Object[] values = new Object[]{appId, body, getDeviceId(), fee, mechId, 1, userId,
                ApkResources.getVersionCode(),
                channel,
                vipType, entNo,
                ContextHolder.get().getPackageName()};
        return poster.post(buildUrl(PATH_PREPAY), toParamMap(paramKeys, values));

    }

    public String getVipPrices(String channel, int currentVcode) {

        String[] paramKeys = {"channel", "vcode", "packageName"};
        Object[] values = new Object[]{channel, currentVcode
                , ContextHolder.get().getPackageName()};
        return poster.post(buildUrl(PATH_GET_VIP_PRICES), toParamMap(paramKeys, values));
    }


    /**
     * pageIndex and pageSize are sent as given under page and pageSize; no range check happens
     * here.
     */
    public String getPaginatedTrades(String userId, int pageIndex, int pageSize) {
        String[] paramKeys = {"userId", "page", "pageSize"};
        Object[] values = new Object[]{userId, pageIndex, pageSize};
        return poster.post(buildUrl(PATH_PAGINATION_LIST), toParamMap(paramKeys, values));
    }

    public String updateTradeStatus(int userId, String platformId) {
        String[] paramKeys = {"userId", "entNo"};
        Object[] values = new Object[]{userId, platformId};
        return poster.post(buildUrl(PATH_UPDATE_TRADE_STATUS), toParamMap(paramKeys, values));
    }

    /**
     * Unlike the prepay calls, vipType is sent as orderType, and the price is cast to int first,
     * which drops the fraction: 19.9 becomes 19.
     */
    public String getStEntOrder(int userId, int vipType, float salePrice) {

        String[] paramKeys = {"userId", "orderType", "fee", "packageName"};
        Object[] values = new Object[]{userId, vipType, (int) salePrice, ContextHolder.get().getPackageName()};
        return poster.post(buildUrl(PATH_GET_ST_ENT_ORDER), toParamMap(paramKeys, values));
    }

    /**
     * Keys and values are matched by index, so values must be at least as long as keys: a shorter
     * array throws ArrayIndexOutOfBoundsException, extra values are ignored, and a repeated key
     * keeps its last value.
     */
    private Map<String, Object> toParamMap(String[] keys, Object[] values) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }

    /**
     * Every request through this client first passes NetworkInterceptor, which fails it at once
     * when there is no connection.
     */
    public OkHttpClient createHttpClient(long timeout) {
        return new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(new NetworkInterceptor())
                .build();
    }

    /**
     * The dev flag takes priority; otherwise the api.base.url system property, when set, overrides
     * the production base. For example, with the flag off and no property, PATH_LOGOUT resolves to
     * PROD_BASE_URL followed by /logout.
     */
    public String buildUrl(String path) {
        return getUseDevServer() ? DEV_BASE_URL + path : System.getProperty("api.base.url", PROD_BASE_URL) + path;
    }

    public boolean getUseDevServer() {
        return useDevServer;
    }

    public void setUseDevServer(boolean useDevServer) {
        this.useDevServer = useDevServer;
    }
}
