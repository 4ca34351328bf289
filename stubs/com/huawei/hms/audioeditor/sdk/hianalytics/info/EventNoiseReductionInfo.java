// Stand-in for the audio editor SDK's analytics record of one noise reduction run.
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

public class EventNoiseReductionInfo {

    public long startTime;

    public long timeStamp;

    public String resultDetail;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }

    @Override
    public String toString() {
        return "EventNoiseReductionInfo{startTime=" + startTime + ", timeStamp=" + timeStamp + ", resultDetail='"
            + resultDetail + "'}";
    }
}
