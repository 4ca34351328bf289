/*
 * Turns a ColumnContentListEvent into the fields of a GET request for one page of material items
 * and turns the raw reply back into a ColumnContentListResp. getDomain and getHttpMethod pick the
 * target, getDataBody builds the fields from the event, and convert maps the reply.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.columncontent;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.common.grs.GrsUtils;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;
import com.huawei.hms.audioeditor.common.network.http.request.base.BaseCloudConverter;
import com.huawei.hms.audioeditor.common.utils.GsonUtils;
import com.huawei.hms.audioeditor.common.utils.HwJsonObject;
import com.huawei.hms.audioeditor.common.utils.StringUtils;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

public class ColumnContentListConverter
        extends BaseCloudConverter<ColumnContentListEvent, ColumnContentListResp> {
    public static final String TAG = "CutColumnContentListConverter";

    @Override
    public String getDomain() {
        // Looks up the business host for the app context through GrsUtils on every call, so no
        // address is cached here.
        return GrsUtils.getBusinessUrl(HAEApplication.getInstance().getAppContext());
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public ColumnContentListResp convert(Object resp) {
        // A null reply and a reply Gson cannot map both yield an empty ColumnContentListResp, so
        // convert never returns null.
        if (resp == null) {
            SmartLog.e(TAG, "resp is null");
            return new ColumnContentListResp();
        }
        ColumnContentListResp columnListResp =
                GsonUtils.fromJson(resp, ColumnContentListResp.class);

        if (columnListResp == null) {
            columnListResp = new ColumnContentListResp();
        }
        return columnListResp;
    }

    @Override
    public HwJsonObject getDataBody(ColumnContentListEvent event) {
        HwJsonObject json = new HwJsonObject();
        // Each optional field goes out only when set: columnId is sent as materialTypeId and
        // keyword as materialName, and empty values are left out instead of sent blank.
        if (StringUtils.isNotEmpty(event.getColumnId())) {
            json.put("materialTypeId", event.getColumnId());
        }
        if (StringUtils.isNotEmpty(event.getMaterialMenuId())){
            json.put("materialMenuId", event.getMaterialMenuId());
        }
        if (StringUtils.isNotEmpty(event.getKeyword())) {
            json.put("materialName", event.getKeyword());
        }
        // The zero-based offset becomes a one-based page: offset 0 takes the else branch and sends
        // page 1, offset 2 sends page 3, so both branches amount to offset plus one.
        if (event.getOffset() != 0) {
            json.put("page", event.getOffset() + 1);
        }else{
            json.put("page", 1);
        }
        // A count of 0 leaves size out entirely rather than asking for zero items.
        if (event.getCount() != 0) {
            json.put("size", event.getCount());
        }
        return json;

    }

    @Override
    public ColumnContentListEvent addParameter(ColumnContentListEvent event) {
        return event;
    }
}
