/*
 * Turns the material menu endpoint's reply into a MaterialMenuResp for the request framework in
 * BaseCloudConverter. getDomain resolves the business host through GrsUtils using the application
 * context, getHttpMethod selects GET, getDataBody sends an empty JSON object, and convert parses
 * the reply text as a list of MaterialMenu entries and wraps it in a new response.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.menu;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.common.grs.GrsUtils;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;
import com.huawei.hms.audioeditor.common.network.http.request.base.BaseCloudConverter;
import com.huawei.hms.audioeditor.common.utils.GsonUtils;
import com.huawei.hms.audioeditor.common.utils.HwJsonObject;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialMenu;

import java.util.List;

/**
 * Converts the material menu response JSON into a MaterialMenuResp.
 */
public class MaterialMenuConverter extends BaseCloudConverter<MaterialMenuEvent, MaterialMenuResp> {
    public static final String TAG = "DownLoadUrlConverter";

    /**
     * Get request domain.
     *
     * @return the request domain
     */
    @Override
    public String getDomain() {
        return GrsUtils.getBusinessUrl(HAEApplication.getInstance().getAppContext());
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public HwJsonObject getDataBody(MaterialMenuEvent eventRequest) {
        // Returns a fresh empty object, so none of the event's fields go into the body.
        return new HwJsonObject();
    }

    @Override
    public MaterialMenuResp convert(Object json) {
        // toString is called on the raw reply, so a null reply throws NullPointerException before
        // parsing starts.
        String respJson = json.toString();
        List<MaterialMenu> list = GsonUtils.listFromJson(respJson, MaterialMenu.class);
        MaterialMenuResp resp = new MaterialMenuResp();
        resp.setMenuList(list);
        return resp;
    }

    @Override
    public MaterialMenuEvent addParameter(MaterialMenuEvent materialMenuEvent) {
        // Adds no parameters and returns null instead of the passed event.
        return null;
    }
}
