/*
 * Builds an HMS network HttpClient with a secure SSL socket factory and trust manager, a network
 * interceptor, strict hostname checks and fixed timeouts.
 */
package com.huawei.hms.audioeditor.sdk.transfer;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

public class HttpClientFactory {

    /**
     * 15000 ms; read and write each allow 20000 ms.
     */
    public static final int CONNECT_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(15);

    public static final int READ_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(20);

    public static final int WRITE_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(20);

    @SuppressLint("CheckResult")
    public static HttpClient createClient(Context context) {
        HttpClient.Builder builder = new HttpClient.Builder();

        try {
            // The interceptor is chained after the socket factory, so if the socket factory or
            // trust manager throws, the client is built with neither and only the error is logged.
            builder.sslSocketFactory(SecureSSLSocketFactoryNew.getInstance(context),
                new SecureX509TrustManager(context)).addNetworkInterceptor(new WrappingInterceptor());
        } catch (IllegalAccessException | GeneralSecurityException | IOException e) {
            SmartLog.e("ALSDK_MODEL_OkHttpClientCreator", e.getMessage());
        }

        // Hostname verifier and timeouts are set outside the try, so they apply even when the SSL
        // setup failed.
        builder.hostnameVerifier(new StrictHostnameVerifier()).connectTimeout(CONNECT_TIMEOUT).readTimeout(
            READ_TIMEOUT).writeTimeout(WRITE_TIMEOUT);
        return builder.build();
    }

    public static class WrappingInterceptor extends Interceptor {

        /**
         * Private, so only HttpClientFactory can create one.
         */
        private WrappingInterceptor() {
        }

        @Override
        public Response<ResponseBody> intercept(Chain chain) throws IOException {
            Request request = chain.request();
            try {
                return chain.proceed(request);
            } catch (Throwable tr) {
                // Any Throwable from the rest of the chain, unchecked ones included, reaches
                // callers as an IOException with the original as its cause.
                throw new IOException(tr);
            }
        }

    }

}
