/*
 * Checks connectivity before each request made through the client it is added to: when offline it
 * shows a notice and fails the call with an IOException, and when online it passes the request on
 * unchanged.
 */
package app.network;

import com.fm.commons.http.ContextHolder;
import com.fm.commons.util.ConnectionUtils;
import com.fm.commons.widget.SimpleNotice;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;

import okhttp3.Response;

import java.io.IOException;

import okhttp3.Interceptor;

public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        if (!ConnectionUtils.isConnectionAvailable(ContextHolder.get())) {
            // The interceptor runs on the request's thread, so the notice is posted to the UI
            // thread.
            SubscribeUtils.doOnUIThread(() ->
                    SimpleNotice.show(ContextHolder.get(), "网络已断开,请检查网络连接是否正常!"));
            // abort the request when there is no connection
            throw new IOException();
        }

        return chain.proceed(chain.request());

    }

}
