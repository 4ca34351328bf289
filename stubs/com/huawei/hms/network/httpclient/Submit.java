// Stand-in for the HMS network kit's submit: one OkHttp 3 call, run on the calling thread.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

import okhttp3.Call;

public class Submit<T> {

    private final Call call;

    Submit(Call call) {
        this.call = call;
    }

    public Response<T> execute() throws IOException {
        return new Response<>(call.execute());
    }
}
