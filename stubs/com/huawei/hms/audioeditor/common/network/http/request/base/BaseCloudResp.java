// Stand-in for the audio editor SDK's cloud response base: responses are read from JSON by Gson.
package com.huawei.hms.audioeditor.common.network.http.request.base;

public class BaseCloudResp {
}
