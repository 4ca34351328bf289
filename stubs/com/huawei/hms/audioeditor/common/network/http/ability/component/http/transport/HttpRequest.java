// Stand-in for the audio editor SDK's transport request: method and full URL.
package com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;

public class HttpRequest {

    public final HttpMethod method;

    public final String url;

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }
}
