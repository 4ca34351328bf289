package com.taldetor.topon.impl;

/**
 * Description: 激励视频回调，另含关闭回调
 */
public interface AtRewardVideoStatusListener2 extends AtRewardVideoStatusListener {
    /**
     * The video was closed.
     * @param result true when the reward was earned before closing
     */
    void finished(boolean result);
}
