// Stand-in for the HMS network kit's response body: the OkHttp 3 body's byte stream.
package com.huawei.hms.network.httpclient;

import java.io.InputStream;

public class ResponseBody {

    private final okhttp3.ResponseBody okBody;

    ResponseBody(okhttp3.ResponseBody okBody) {
        this.okBody = okBody;
    }

    public InputStream getInputStream() {
        return okBody.byteStream();
    }

    /** Length from the response headers, -1 when unknown. */
    public long getContentLength() {
        return okBody.contentLength();
    }
}
