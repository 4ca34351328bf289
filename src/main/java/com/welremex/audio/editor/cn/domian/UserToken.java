/*
 * Holds a token record for one user: userId, uid, token, vipKey, vipTime, vipDays, vipRetainDays,
 * expiryTime, tradeNo and createTime. Times are kept as plain strings with no parsing, so their
 * format is whatever the code filling them supplies, and comparing them as times needs a parse
 * step first.
 */
package com.welremex.audio.editor.cn.domian;

import com.fm.commons.domain.BaseEntity;

public class UserToken extends BaseEntity {
    public int userId;
    public String uid;
    public String token;
    public String vipKey;
    public String vipTime;
    /**
     * vipDays and vipRetainDays are independent ints with no check against each other or against
     * expiryTime, and both read 0 until set.
     */
    public int vipDays;
    public int vipRetainDays;
    public String expiryTime;
    public String tradeNo;
    public String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getToken() {
        return token;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public int getVipDays() {
        return vipDays;
    }

    public String getVipKey() {
        return vipKey;
    }

    public int getVipRetainDays() {
        return vipRetainDays;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    /**
     * Replaces only the stored token; expiryTime and every other field keep their old values.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public void setVipKey(String vipKey) {
        this.vipKey = vipKey;
    }

    public void setVipRetainDays(int vipRetainDays) {
        this.vipRetainDays = vipRetainDays;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }
}
