/*
 * Handles one reward video ad at a time. load builds the ad, forwards its load result and its
 * reward to the caller's listener, and starts loading; isReady and show then act on that same ad.
 * The rewarded flag is shared between load and the ad callbacks, and it is read when the video
 * closes.
 */
package sdk.topon.ad.helper;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.taldetor.topon.impl.AtRewardVideoStatusListener;
import com.taldetor.topon.impl.AtRewardVideoStatusListener2;

/**
 * Description: 激励视频加载与展示
 */
public class RewardVideoHandler {

    public ATRewardVideoAd rewardVideoAd;

    /** Whether the current ad granted its reward; reported through finished(). */
    public boolean rewarded;

    /**
     * Loads a reward video for placementId. A listener that is also an AtRewardVideoStatusListener2
     * is told through finished() when the video closes.
     */
    public void load(Activity activity, String placementId, AtRewardVideoStatusListener listener) {
        // Reset before each load so that a reward from the previous ad is not reported for this
        // one.
        rewarded = false;
        rewardVideoAd = new ATRewardVideoAd(activity, placementId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                listener.loaded(true);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                listener.loaded(false);
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                rewarded = true;
                listener.reward();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                // Plain listeners get no close notice; only the extended type learns whether the
                // reward fired before the video closed.
                if (listener instanceof AtRewardVideoStatusListener2) {
                    ((AtRewardVideoStatusListener2) listener).finished(rewarded);
                }
            }
        });
        rewardVideoAd.load();
    }

    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }

    public void show(Activity activity) {
        // Needs a prior load, since rewardVideoAd is null until load runs.
        rewardVideoAd.show(activity);
    }
}
