/*
 * Single-method callback; each implementer must cast the Object itself.
 */
package com.welremex.audio.editor.cn.impl;

/**
 * 参数选择（简单点直接用Object封装）
 */
public interface AudioParamSelectListener {
    void onSelected(Object o);
}
