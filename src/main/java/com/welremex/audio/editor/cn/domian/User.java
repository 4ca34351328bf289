/*
 * Holds one account's data: ids, name, token, icon, gender, phone, account type, vip level and
 * days, vaildTime and netFreeTime. All fields are public and every accessor is a plain one-field
 * read or write. Nothing keeps the fields consistent with each other; for example, vipLevel and
 * vipDays can be set independently.
 */
package com.welremex.audio.editor.cn.domian;

import com.fm.commons.domain.BaseEntity;

public class User extends BaseEntity {
    /**
     * The int fields accountType, vipLevel, vipDays and netFreeTime read 0 until set, as userId
     * does, while the String and Object fields read null.
     */
    public int userId;
    public String userInfo;
    public int accountType;
    public String uid;
    public String name;
    public String token;
    public String iconurl;
    public String hwOpenId;
    public String gender;
    public String phone;
    public int vipLevel;
    public int vipDays;
    /**
     * Typed as Object, so the getter hands back whatever was stored, and a caller must check or
     * cast it before use.
     */
    public Object vaildTime;
    public int netFreeTime;


    public int getAccountType() {
        return accountType;
    }

    public String getGender() {
        return gender;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getName() {
        return name;
    }

    public int getNetFreeTime() {
        return netFreeTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /**
     * A null here means the field was never set or was set to null; the two cannot be told apart
     * from this object.
     */
    public Object getVaildTime() {
        return vaildTime;
    }

    public int getVipDays() {
        return vipDays;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetFreeTime(int netFreeTime) {
        this.netFreeTime = netFreeTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setVaildTime(Object vaildTime) {
        this.vaildTime = vaildTime;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
