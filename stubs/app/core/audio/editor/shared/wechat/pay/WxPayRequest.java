/*
 * Stand-in for WeChat Pay (the WeChat open SDK is not served here): the request is filled in as
 * the app does, and sending it always ends unpaid. The outcome goes out on the event bus as the
 * app's WeChat pay result: 1001 paid, 1002 failed, 1003 cancelled. Here it is always 1002.
 */
package app.core.audio.editor.shared.wechat.pay;

import android.content.Context;

import com.fm.commons.event.ActionEvent;

import org.greenrobot.eventbus.EventBus;

public class WxPayRequest {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public WxPayRequest build() {
        return this;
    }

    /** No WeChat to pay with: reports the payment as failed. */
    public void send(Context context, String appId) {
        EventBus.getDefault().post(new ActionEvent(1002));
    }
}
