// Stand-in for the audio editor SDK's content detail reply, read by Gson.
package com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.contentdetail;

import com.huawei.hms.audioeditor.common.network.http.request.base.BaseCloudResp;
import com.huawei.hms.audioeditor.sdk.materials.network.inner.bean.CutContent;

import java.util.List;

public class ContentDetailResp extends BaseCloudResp {

    public List<CutContent> contentList;

    public List<CutContent> getContentList() {
        return contentList;
    }
}
