// Stand-in for the audio editor SDK's cloud converter base: the request URL is the domain, the
// event's path and the data body as query parameters; the reply text goes to convert.
package com.huawei.hms.audioeditor.common.network.http.request.base;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor.IMessageConverter;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.HttpRequest;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;
import com.huawei.hms.audioeditor.common.network.http.base.BaseEvent;
import com.huawei.hms.audioeditor.common.utils.HwJsonObject;

import java.util.Map;

import okhttp3.HttpUrl;

public abstract class BaseCloudConverter<E extends BaseEvent, R extends BaseCloudResp>
    implements IMessageConverter<E, R, HttpRequest, String> {

    public abstract String getDomain();

    public abstract HttpMethod getHttpMethod();

    public abstract R convert(Object resp);

    public abstract HwJsonObject getDataBody(E event);

    public abstract E addParameter(E event);

    @Override
    public HttpRequest convertEvent(E event) {
        HttpUrl.Builder url = HttpUrl.get(getDomain() + event.getUrl()).newBuilder();
        for (Map.Entry<String, Object> entry : getDataBody(event).entrySet()) {
            url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new HttpRequest(getHttpMethod(), url.build().toString());
    }

    @Override
    public R convertResponse(String reply) {
        return convert(reply);
    }
}
