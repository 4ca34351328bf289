package com.welremex.audio.editor.cn.impl;

/**
 * Change notification carrying an int type whose meaning the caller sets.
 */
public interface DataUpdateListener2 {
    void update(int type);
}
