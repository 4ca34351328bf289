/*
 * Holds one account entry's fields: uid, hwOpenId, gender, iconurl, name, stype and userId. Each
 * getter returns one field and each setter overwrites one field with no checks, and the fields are
 * also public.
 */
package com.welremex.audio.editor.cn.domian;

import com.fm.commons.domain.BaseEntity;

public class PlatformItem extends BaseEntity {
    public String uid;
    public String hwOpenId;
    public String gender;
    public String iconurl;
    public String name;
    public int stype;
    public int userId;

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

    /**
     * The accessor pair is spelled getSType and setSType while the field is stype; both reach that
     * same int, which stays 0 until set.
     */
    public int getSType() {
        return stype;
    }

    public String getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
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

    public void setSType(int stype) {
        this.stype = stype;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
