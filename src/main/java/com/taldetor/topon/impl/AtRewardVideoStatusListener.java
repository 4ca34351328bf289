package com.taldetor.topon.impl;

/**
 * Description: 激励视频加载、奖励回调
 */
public interface AtRewardVideoStatusListener {
    /**
     * @param result true when an ad was loaded and can be shown
     */
    void loaded(boolean result);

    /** The user earned the reward. */
    void reward();
}
