/*
 * Pairs an int response code with a UserToken body through plain getters and setters; it matches
 * SocsDom except that the code is an integer.
 */
package com.welremex.audio.editor.cn.dom;

import com.fm.commons.domain.BaseEntity;
import com.welremex.audio.editor.cn.domian.UserToken;

public class VipDom extends BaseEntity {

    public int code;
    public UserToken data;

    public int getCode() {
        return code;
    }

    public UserToken getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UserToken data) {
        this.data = data;
    }
}
