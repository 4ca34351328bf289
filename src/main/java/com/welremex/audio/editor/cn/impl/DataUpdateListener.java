/*
 * Single no-argument callback, invoked to signal that data was updated.
 */
package com.welremex.audio.editor.cn.impl;

public interface DataUpdateListener {
    void update();
}
