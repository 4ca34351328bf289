/*
 * Holds one process-wide HttpProxyCacheServer, created lazily on first request and reused
 * afterwards.
 */
package app.audio;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * 视频缓存代理
 */
public class ProxyCacheManager {

    public static ProxyCacheManager instance;
    //视频缓存
    public HttpProxyCacheServer proxyServer;

    /**
     * 单例
     */
    public static synchronized ProxyCacheManager getInstance() {
        // synchronized keeps two threads from each creating their own instance.
        if (instance == null) {
            instance = new ProxyCacheManager();
        }
        return instance;
    }

    /**
     * 视频缓存服务器相关
     */
    private HttpProxyCacheServer createProxy(Context context) {
        return new HttpProxyCacheServer(context.getApplicationContext());
    }

    /**
     * 获取请求代理
     */
    public HttpProxyCacheServer getProxy(Context context) {
        // Only the first caller's context is used, through its application context; contexts
        // passed on later calls are ignored.
        if (proxyServer == null) {
            proxyServer = createProxy(context);
        }
        return proxyServer;
    }
}
