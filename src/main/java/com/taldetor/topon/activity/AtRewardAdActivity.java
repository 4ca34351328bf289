/*
 * Base activity for rewarded video ads that keeps the screen on and, in onCreate, gets the shared
 * AdManager from BeanFactory and creates a RewardVideoHandler for this activity. Loading goes
 * through the handler with either this activity or another listener. When this activity is the
 * listener, a successful load shows the video at once. Every load and show first checks
 * atAdManager.isAdEnabled(). Subclasses supply the traceOnResume and traceOnPause hooks, which run
 * after the base resume and pause work.
 */
package com.taldetor.topon.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import sdk.topon.ad.AdManager;
import sdk.topon.ad.helper.RewardVideoHandler;

import com.fm.commons.base.BaseActivity;
import com.fm.commons.logic.BeanFactory;
import com.taldetor.topon.impl.AtRewardVideoStatusListener;
import com.taldetor.topon.impl.AtRewardVideoStatusListener2;

/**
 * Description: 激励视频基类
 */
public abstract class AtRewardAdActivity extends BaseActivity implements AtRewardVideoStatusListener {

    public RewardVideoHandler rewardVideoHandler;

    public AdManager atAdManager;

    public abstract void  traceOnPause();

    public abstract void traceOnResume();

     /**
      * Reads the handler created in onCreate, so it must not be called before onCreate.
      */
     public boolean isAdReady(){
         return rewardVideoHandler.isReady();
     }

     @Override
     public void loaded(boolean result) {
         // Reached when this activity was the load listener, so a successful load shows the video
         // immediately unless ads were turned off while it loaded.
         if(result && atAdManager.isAdEnabled()) {
             rewardVideoHandler.show(this);
         }
     }

     /**
      * Does nothing here; a subclass can override it.
      */
     @Override
     public void reward() {

     }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each activity instance gets its own handler, while the AdManager comes from BeanFactory.
        atAdManager = BeanFactory.getBean(AdManager.class);
        rewardVideoHandler = new RewardVideoHandler();

    }



    @Override
    public void onResume() {
        super.onResume();
        traceOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        traceOnPause();
    }

    /**
     * 预加载激励视频广告，回调为当前页面
     */
    public void perLoadRewardVideo(String pasId){
        // Passes this activity as the listener, so loaded(true) shows the ad as soon as it is
        // ready.
        if(!atAdManager.isAdEnabled()) {
            return;
        }
        preLoadRewardVideo(pasId,this);
    }

    /**
     * 预加载激励视频广告
     * @param rewardVideoStatusListener 加载回调接口
     */
    public void preLoadRewardVideo(String pasId,AtRewardVideoStatusListener rewardVideoStatusListener) {
        if (!atAdManager.isAdEnabled()) {
            return;
        }
        // The two overloads differ only in the listener interface passed on to the handler.
        rewardVideoHandler.load(this, pasId, rewardVideoStatusListener);
    }

    /**
     * 预加载激励视频广告
     * @param rewardVideoStatusListener 加载回调接口
     */
    public void preLoadRewardVideo(String pasId,AtRewardVideoStatusListener2 rewardVideoStatusListener) {
        if (!atAdManager.isAdEnabled()) {
            return;
        }
        rewardVideoHandler.load(this, pasId, rewardVideoStatusListener);
    }


    /**
     * 激励视频广告已就绪时展示
     */
    public void showRewardAd(){
        // Shows nothing if the ad is not ready or ads are disabled; it does not start a load.
        if(isAdReady() && atAdManager.isAdEnabled()) {
            rewardVideoHandler.show(this);
        }
    }
}
