/*
 * Two callbacks that report an ad being shown and being clicked.
 */
package com.taldetor.topon.impl;

/**
 * Description: 广告展示、点击回调
 */
public interface AdStatusListener {
    void onShow();

    void onClick();
}
