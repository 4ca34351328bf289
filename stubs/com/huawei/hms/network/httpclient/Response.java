// Stand-in for the HMS network kit's response: wraps an OkHttp 3 response; the body is its stream.
package com.huawei.hms.network.httpclient;

public class Response<T> {

    final okhttp3.Response okResponse;

    Response(okhttp3.Response okResponse) {
        this.okResponse = okResponse;
    }

    public int getCode() {
        return okResponse.code();
    }

    @SuppressWarnings("unchecked")
    public T getBody() {
        return okResponse.body() == null ? null : (T) new ResponseBody(okResponse.body());
    }

    public void close() {
        okResponse.close();
    }
}
