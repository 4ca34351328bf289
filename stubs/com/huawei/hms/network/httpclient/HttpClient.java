// Stand-in for the HMS network kit's HTTP client, built on OkHttp 3: requests are OkHttp requests,
// a submit runs one OkHttp call, and network interceptors are wrapped as OkHttp network interceptors.
package com.huawei.hms.network.httpclient;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClient {

    public final OkHttpClient okHttpClient;

    HttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public Request.Builder newRequest() {
        return new Request.Builder();
    }

    public Submit<ResponseBody> newSubmit(Request request) {
        return new Submit<>(okHttpClient.newCall(request.okRequest));
    }

    public static class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            builder.addNetworkInterceptor(chain -> interceptor.intercept(new Interceptor.OkChain(chain)).okResponse);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            builder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        /** Milliseconds. */
        public Builder connectTimeout(int timeout) {
            builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        /** Milliseconds. */
        public Builder readTimeout(int timeout) {
            builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        /** Milliseconds. */
        public Builder writeTimeout(int timeout) {
            builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder.build());
        }
    }
}
