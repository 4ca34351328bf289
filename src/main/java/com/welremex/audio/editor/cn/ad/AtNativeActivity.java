package com.welremex.audio.editor.cn.ad;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.adkit.core.handler.NativeBannerAdHandler;
import app.adkit.core.handler.NativeAdHandler;
import app.ralletia.AppConstants;
import app.ralletia.storage.UserConfig;
import app.ralletia.storage.LicenseManager;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.PixelUtils;
import com.taldetor.topon.impl.AdDislikeClickListener;
import com.taldetor.topon.impl.AdStatusListener;
import com.welremex.audio.editor.cn.base.BasePermissionHandleActivity;

public abstract class AtNativeActivity extends BasePermissionHandleActivity implements AdStatusListener, AdDislikeClickListener {
    public NativeAdHandler atNativeAdHandler;
    public UserConfig userManager;
    public NativeBannerAdHandler atNativeBannerAdHandler;
    public LicenseManager vipManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        atNativeAdHandler = new NativeAdHandler(this, this, this);
        atNativeBannerAdHandler = new NativeBannerAdHandler(this, null);
        userManager = BeanFactory.getBean(UserConfig.class);
        vipManager = BeanFactory.getBean(LicenseManager.class);
    }

    public void showHomeNativeAd(FrameLayout adRoot) {
        logInfo("check vip "+vipManager.isEntitled());
        if (vipManager.isEntitled()) {
            adRoot.removeAllViews();;
            return;
        }

        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels-PixelUtils.dp2px(this,30);
        int heightPx = PixelUtils.dp2px(this, 300);
        atNativeAdHandler.show(adRoot, "TOPON_PLACEMENT_HOME_NATIVE", screenWidth, heightPx);
    }

    public void showMineNativeAd(FrameLayout adRoot) {
        if (vipManager.isEntitled()) {
            return;
        }

        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int heightPx = PixelUtils.dp2px(this, 300);
        atNativeAdHandler.show(adRoot, "TOPON_PLACEMENT_MINE_NATIVE", screenWidth, heightPx);
    }

    public void showRecordNativeAd(FrameLayout adRoot) {
        if (vipManager.isEntitled()) {
            return;
        }
        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int heightPx = PixelUtils.dp2px(this, 300);
        atNativeAdHandler.show(adRoot, "TOPON_PLACEMENT_RECORD_NATIVE", screenWidth, heightPx);
    }

    public void showPlayerNativeAd(FrameLayout adRoot) {
        if (vipManager.isEntitled()) {
            return;
        }

        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int heightPx = PixelUtils.dp2px(this, 300);
        atNativeAdHandler.show(adRoot, "TOPON_PLACEMENT_PLAYER_NATIVE", screenWidth, heightPx);
    }

    public void showFormatNativeAd(FrameLayout adRoot) {
        if (vipManager.isEntitled()) {
            return;
        }

        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int heightPx = PixelUtils.dp2px(this, 300);
        atNativeAdHandler.show(adRoot, "TOPON_PLACEMENT_FORMAT_NATIVE", screenWidth, heightPx);
    }

    public void showWordNativeAd(FrameLayout adRoot) {
        if (vipManager.isEntitled()) {
            return;
        }
        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int heightPx = PixelUtils.dp2px(this, 300);
        atNativeAdHandler.show(adRoot, "TOPON_PLACEMENT_WORD_NATIVE", screenWidth, heightPx);
    }

    public void showSpeedNativeAd(FrameLayout adRoot) {
        if (vipManager.isEntitled()) {
            return;
        }
        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int heightPx = PixelUtils.dp2px(this, 300);
        atNativeAdHandler.show(adRoot, "TOPON_PLACEMENT_SPEED_NATIVE", screenWidth, heightPx);
    }

    public void showAudioCutNativeBanner(FrameLayout adRoot) {
        if (vipManager.isEntitled()) {
            return;
        }
        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        atNativeBannerAdHandler.show(adRoot, "TOPON_PLACEMENT_AUDIO_CUT_BANNER");
    }

    public void showAudioConcatNativeBanner(FrameLayout adRoot) {
        if (vipManager.isEntitled()) {
            return;
        }
        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        atNativeBannerAdHandler.show(adRoot, "TOPON_PLACEMENT_AUDIO_CONCAT_BANNER");
    }


    @Override
    public void onShow() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void onDislikeClick() {
    }
}
