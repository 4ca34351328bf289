package com.welremex.audio.editor.cn.ad;

import android.widget.FrameLayout;

import com.taldetor.topon.activity.AtSplashAdActivity;

/**
 * 基础splash广告类
 */
public abstract class BaseSplashAdActivity extends AtSplashAdActivity {

    public void showSplashAd(FrameLayout adRoot) {
        showAtSplash("TOPON_PLACEMENT_SPLASH",adRoot);
    }
}
