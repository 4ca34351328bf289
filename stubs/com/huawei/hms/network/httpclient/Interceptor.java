// Stand-in for the HMS network kit's interceptor; the client runs it as an OkHttp 3 network interceptor.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class Interceptor {

    public abstract Response<ResponseBody> intercept(Chain chain) throws IOException;

    public abstract static class Chain {
        public abstract Request request();

        public abstract Response<ResponseBody> proceed(Request request) throws IOException;
    }

    static class OkChain extends Chain {
        private final okhttp3.Interceptor.Chain chain;

        OkChain(okhttp3.Interceptor.Chain chain) {
            this.chain = chain;
        }

        @Override
        public Request request() {
            return new Request(chain.request());
        }

        @Override
        public Response<ResponseBody> proceed(Request request) throws IOException {
            return new Response<>(chain.proceed(request.okRequest));
        }
    }
}
