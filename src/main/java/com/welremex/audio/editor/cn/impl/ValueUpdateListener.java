/*
 * Callback signalling an update, tagged with an int type code.
 */
package com.welremex.audio.editor.cn.impl;

public interface ValueUpdateListener {
    void update(int type);
}
