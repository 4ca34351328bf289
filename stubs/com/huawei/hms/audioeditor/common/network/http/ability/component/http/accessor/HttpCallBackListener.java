// Stand-in for the audio editor SDK's HTTP callback: the outcome of one request sent by BaseRequest.
package com.huawei.hms.audioeditor.common.network.http.ability.component.http.accessor;

public interface HttpCallBackListener<E, R> {

    void onComplete(E event, R response);

    /**
     * errorCode is the HTTP status, or -1 when no reply could be read.
     */
    void onError(E event, int errorCode, String errorMessage);
}
