/*
 * Pairs a response code, held as a double, with a UserToken body through plain getters and
 * setters; it has the same shape as VipDom except for the code's type.
 */
package com.welremex.audio.editor.cn.dom;

import com.fm.commons.domain.BaseEntity;
import com.welremex.audio.editor.cn.domian.UserToken;

public class SocsDom extends BaseEntity {

    public double code;
    public UserToken data;

    public double getCode() {
        return code;
    }

    public UserToken getData() {
        return data;
    }

    public void setCode(double code) {
        this.code = code;
    }

    public void setData(UserToken data) {
        this.data = data;
    }

}
