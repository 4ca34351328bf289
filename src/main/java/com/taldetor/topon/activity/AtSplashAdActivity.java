/*
 * Base splash screen activity that loads and shows a splash ad through the anythink SDK and then
 * leaves for the main page. needJump, set false in onPause and true at the end of onResume, makes
 * jumpToMainView defer a jump requested while the page is paused until the next onResume.
 * isForeBackground and needShowSplashAd work the same way for an ad that finishes loading in the
 * background. A subclass calls showAtSplash with a placement id and container and implements
 * toMainView, unless the intent extra isLifeShowAd is true, in which case the page only finishes.
 */
package com.taldetor.topon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import sdk.topon.ad.AdManager;
import sdk.topon.ad.report.ClickPointUploader;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.fm.commons.base.BaseActivity;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.ApkResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 开屏广告基类
 */
public abstract class AtSplashAdActivity extends BaseActivity implements ATSplashExListener {

    //输出日志标识
    private static final  String TAG  = "topon";

    public AdManager atAdManager;

    public ATSplashAd atSplashAd;

    public FrameLayout container;

    public boolean isForeBackground;

    public boolean needShowSplashAd;

    public boolean needJump;
    //为 true 时关闭开屏页后不跳转主页
    public boolean isLifeShowAd;

    public ClickPointUploader clickPointUploader;

    public abstract void toMainView();

    public abstract void traceOnPause();

    public abstract void traceOnResume();


    /**
     * 开屏统一跳转主页逻辑
     */
    public void jumpToMainView(){
        // Example: the ad is dismissed while paused, so needJump is false and only becomes true
        // here. The following onResume sees needJump true, calls back in, and now toMainView and
        // finish run.
        logInfo("jumpToMainView");
        //未允许跳转时只做标记，下次调用才真正跳转
        if (!needJump){
            needJump = true;
            return;
        }
        if(!isLifeShowAd) {
            logInfo("toMainView");
            toMainView();
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isForeBackground=false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        atAdManager = BeanFactory.getBean(AdManager.class);
        clickPointUploader = BeanFactory.getBean(ClickPointUploader.class);
        // Defaults to false when the extra is absent.
        isLifeShowAd = getIntent().getBooleanExtra("isLifeShowAd",false);
        logInfo("init life show ad from onCreate, isLifeShowAd = "+isLifeShowAd);
    }


    @Override
    public void onResume() {
        super.onResume();
        traceOnResume();
        // Stays true until onPause; onAdLoaded reads it to decide between showing now and waiting.
        isForeBackground =true;

        // Runs a jump that was deferred while the page was paused, before needJump is set true for
        // callbacks that arrive while resumed.
        if(needJump){
            jumpToMainView();
        }
        needJump =true;
        if(atSplashAd!=null&&container!=null&&needShowSplashAd){
            //为了防止多次onResume多次展示广告
            if(!atAdManager.isAdEnabled()) {
                // Ads were turned off since the load: the page moves on without showing it.
                jumpToMainView();
                return;
            }
            // Cleared before showing, so a later onResume does not show the same ad again; an ad
            // that is not ready sends the page on instead.
            needShowSplashAd=false;
            if(atSplashAd.isAdReady()){
                atSplashAd.show(this,container);
                logInfo("show splash ad");
            }else {
                jumpToMainView();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        traceOnPause();
        isForeBackground =false;
        // From here until the next onResume, jumpToMainView only records the request.
        needJump=false;
    }

    /**
     * 设置接广告的容器布局并展示开屏广告
     * @param pasId 广告位 id
     * @param container 广告容器
     */
    public void showAtSplash(String pasId,FrameLayout container){
        // Old views are removed first so the new ad gets an empty container.
        if (container!=null&&container.getChildCount()>0){
            container.removeAllViews();
        }

        if(!atAdManager.isAdEnabled()) {
            jumpToMainView();
            return;
        }
        this.container = container;
        // This activity is the ad listener, so load results come back through onAdLoaded,
        // onAdLoadTimeout and onNoAdError.
        atSplashAd = atAdManager.createSplashAd(this, pasId, this);
        // An ad that is already ready is shown at once; otherwise loadAd starts, and showing waits
        // for onAdLoaded.
        if(atSplashAd.isAdReady()){
            atSplashAd.show(this,this.container);
        }else {
            atSplashAd.loadAd();
        }
        logInfo("show splash ad");
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        setIntent(intent);
        // Cleared until the next onResume, so an ad that loads in between is held for onResume
        // instead of being shown.
        isForeBackground = false;
        isLifeShowAd = getIntent().getBooleanExtra("isLifeShowAd",false);
        logInfo("init life show ad from onNewIntent, isLifeShowAd = "+isLifeShowAd);
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        logInfo("Splash ad  onAdLoaded---------isTimeout : " + isTimeout);

        if (!isForeBackground){
            // onResume shows the held ad, or jumps if it is no longer ready.
            needShowSplashAd = true;
            return;
        }
        if (atSplashAd.isAdReady()) {
            if(atSplashAd!=null&&container!=null){
                atSplashAd.show(this,container);
            }
        }else{
            jumpToMainView();
        }
    }

    @Override
    public void onAdLoadTimeout() {
        if(atSplashAd == null){
            return;
        }
        // The ad's status is checked at timeout; if it is still loading, the page moves on without
        // it. Otherwise nothing happens here.
        ATAdStatusInfo atAdStatusInfo = atSplashAd.checkAdStatus();
        boolean isLoading = false;
        if(atAdStatusInfo != null && atAdStatusInfo.isLoading()){
            isLoading = true;
        }
        logInfo("Splash ad  onAdLoadTimeout---------isLoading : " +isLoading);
        if(isLoading){
            jumpToMainView();
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        logInfo("Splash ad onNoAdError---------:" + adError.printStackTrace());
        jumpToMainView();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        logInfo("Splash ad onAdShow---------:" + entity.toString());
        Map<String, String> params = new HashMap<>();
        // Only network firm ids 8 and 15 get a platform label and a log line; other ids are logged
        // only in the first line.
        if(entity.getNetworkFirmId() == 8){
            params.put("platform","广点通");
            logInfo( "广点通开屏展示");
        }else if (entity.getNetworkFirmId() == 15){
            params.put("platform","穿山甲");
            logInfo( "穿山甲开屏展示");
        }
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        logInfo("Splash ad onAdClick---------:" + entity.toString());
        Map<String, String> params = new HashMap<>();
        if(entity.getNetworkFirmId() == 8){
            params.put("platform","广点通");
            logInfo( "广点通开屏点击");
        }else if (entity.getNetworkFirmId() == 15){
            params.put("platform","穿山甲");
            logInfo( "穿山甲开屏点击");
        }
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        logInfo( "Splash ad onAdDismiss---------:" + entity.toString());
        // Closing the ad leads to the same exit path as a failed or missing ad.
        jumpToMainView();
    }


    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁开屏广告并解除监听
        if(null != atSplashAd){
            // The listeners are detached and the reference is dropped, so the onResume check no
            // longer sees an ad.
            atSplashAd.setAdListener(null);
            atSplashAd.setAdDownloadListener(null);
            atSplashAd.setAdSourceStatusListener(null);
            atSplashAd = null;
            logInfo( "开屏广告销毁");
        }
    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void logInfo(String msg){
        // Logs only when ApkResources.isDebug() is true.
        if(ApkResources.isDebug()) {
            Log.d(TAG,msg);
        }
    }
}
