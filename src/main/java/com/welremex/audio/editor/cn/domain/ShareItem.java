/*
 * A plain data holder for a share target's label and resource id, with getters and setters that
 * perform no checks.
 */
package com.welremex.audio.editor.cn.domain;

import com.fm.commons.domain.BaseEntity;

/** One share target: its label and icon. */
public class ShareItem extends BaseEntity {
    public String name;
    public int resId;

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
