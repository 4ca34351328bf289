/*
 * Sends a MaterialMenuEvent asynchronously through BaseRequest and delivers the parsed
 * MaterialMenuResp to the HttpCallBackListener given to the constructor. reqAsync checks network
 * permission before sending. getConverter supplies a MaterialMenuConverter that builds the request
 * and parses the reply.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.menu;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor.HttpCallBackListener;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor.IMessageConverter;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.HttpRequest;
import com.huawei.hms.audioeditor.common.network.http.base.BaseRequest;

/**
 * MaterialMenu request.
 */
public class MaterialMenuReq extends BaseRequest<MaterialMenuEvent, MaterialMenuResp> {
    public static final String TAG = "DownLoadUrlReq";

    /**
     * MaterialMenu request.
     *
     * @param callBack
     */
    public MaterialMenuReq(HttpCallBackListener<MaterialMenuEvent, MaterialMenuResp> callBack) {
        super(callBack);
    }

    /**
     * Returns 0 once the event is handed to send, or 9 without sending when checkNetWorkPermission
     * returns false; the actual result arrives later through the callback, not through this return
     * value.
     */
    public int reqAsync(MaterialMenuEvent eventRequest) {
        if (checkNetWorkPermission()) {
            send(eventRequest);
            return 0;
        }
        return 9;
    }

    @Override
    public IMessageConverter<MaterialMenuEvent, MaterialMenuResp, HttpRequest, String> getConverter(
            MaterialMenuEvent eventRequest) {
        // A new converter is created for each request.
        return new MaterialMenuConverter();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
