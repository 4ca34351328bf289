package com.welremex.audio.editor.cn.ad;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.adkit.core.handler.NativeBannerAdHandler;
import app.ralletia.AppConstants;
import app.ralletia.storage.LicenseManager;

import com.fm.commons.logic.BeanFactory;
import com.taldetor.topon.impl.AdStatusListener;
import com.welremex.audio.editor.cn.base.BasePermissionHandleActivity;

public abstract class AtNativeBannerActivity extends BasePermissionHandleActivity implements AdStatusListener {
    public NativeBannerAdHandler atBannerAdHandler;
    public LicenseManager vipManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vipManager = BeanFactory.getBean(LicenseManager.class);
        atBannerAdHandler=new NativeBannerAdHandler(this,this);
    }

    public void showMineEditNativeBanner(FrameLayout adRoot) {
        if(vipManager.isEntitled()){
            return;
        }
        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        atBannerAdHandler.show(adRoot,"TOPON_PLACEMENT_MINE_EDIT_BANNER");
    }

    public void showAudioSelectNativeBanner(FrameLayout adRoot) {
        if(vipManager.isEntitled()){
            return;
        }
        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        atBannerAdHandler.show(adRoot,"TOPON_PLACEMENT_AUDIO_SELECT_BANNER");
    }

    public void showVideoSelectNativeBanner(FrameLayout adRoot) {
        if(vipManager.isEntitled()){
            return;
        }
        /**
         * 如果不开启广告,不显示
         */
        if(!AppConstants.adEnabled){
            return;
        }
        atBannerAdHandler.show(adRoot,"TOPON_PLACEMENT_VIDEO_SELECT_BANNER");
    }


    @Override
    public void onShow() {

    }

    @Override
    public void onClick() {

    }
}
