/*
 * A single callback, run when the user dismisses an ad as unwanted.
 */
package com.taldetor.topon.impl;

/**
 * Description: 广告关闭（不感兴趣）回调
 */
public interface AdDislikeClickListener {
    void onDislikeClick();
}
