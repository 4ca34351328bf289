/*
 * Starts an asynchronous material list request and pairs it with ColumnContentListConverter; the
 * listener given to the constructor is handed to BaseRequest.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.columncontent;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor.HttpCallBackListener;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor.IMessageConverter;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.HttpRequest;
import com.huawei.hms.audioeditor.common.network.http.base.BaseRequest;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

public class ColumnContentListReq
        extends BaseRequest<ColumnContentListEvent, ColumnContentListResp> {
    public static final String TAG = "CutColumnListReq";

    public ColumnContentListReq(HttpCallBackListener<ColumnContentListEvent, ColumnContentListResp> listener) {
        super(listener);

    }

    /**
     * Returns 9 without sending when checkNetWorkPermission fails, otherwise hands the event to
     * send and returns 0; the 0 only means the request was started, not that it succeeded.
     */
    public int columnContentReqAsync(ColumnContentListEvent event) {
        SmartLog.d(TAG, "columnContentReqAsync");
        if (!checkNetWorkPermission()) {
            return 9;
        }
        send(event);
        return 0;
    }

    @Override
    public IMessageConverter<ColumnContentListEvent, ColumnContentListResp, HttpRequest, String> getConverter(
            ColumnContentListEvent event) {
        // Builds a fresh converter for each event, so no converter state carries over between
        // requests.
        return new ColumnContentListConverter();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
