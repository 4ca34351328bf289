// Stand-in for the audio editor SDK's request event base: the path of the API the event is sent to.
package com.huawei.hms.audioeditor.common.network.http.base;

public class BaseEvent {

    public final String url;

    public BaseEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
