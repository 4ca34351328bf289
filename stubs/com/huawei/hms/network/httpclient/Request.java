// Stand-in for the HMS network kit's request: wraps an OkHttp 3 request.
package com.huawei.hms.network.httpclient;

public class Request {

    final okhttp3.Request okRequest;

    Request(okhttp3.Request okRequest) {
        this.okRequest = okRequest;
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        private String method = "GET";

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public Request build() {
            return new Request(builder.method(method, null).build());
        }
    }
}
