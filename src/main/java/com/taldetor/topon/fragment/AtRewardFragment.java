/*
 * Fragment counterpart of the rewarded video activity base. Its AdManager and RewardVideoHandler
 * are created in initWidget rather than onCreate, and the host activity from getActivity() is
 * passed to load and show. A load with this fragment as listener shows the video as soon as loaded
 * reports success with ads enabled.
 */
package com.taldetor.topon.fragment;

import android.view.View;

import sdk.topon.ad.AdManager;
import sdk.topon.ad.helper.RewardVideoHandler;

import com.fm.commons.base.BaseFragment;
import com.fm.commons.logic.BeanFactory;
import com.taldetor.topon.impl.AtRewardVideoStatusListener;

/**
 * Description: 激励广告Fragment
 */
public abstract class AtRewardFragment extends BaseFragment implements AtRewardVideoStatusListener {

    public RewardVideoHandler rewardVideoHandler;

    public AdManager atAdManager;

    /**
     * 预加载激励视频广告
     * @param rewardVideoStatusListener 加载回调接口
     */
    public void preLoadRewardVideo(String pasId,AtRewardVideoStatusListener rewardVideoStatusListener) {
        if (!atAdManager.isAdEnabled()) {
            return;
        }
        // getActivity() is passed as the host, so a load only works while the fragment is
        // attached.
        rewardVideoHandler.load(getActivity(), pasId, rewardVideoStatusListener);
    }

    /**
     * 预加载激励视频广告，回调为当前页面
     */
    public void perLoadRewardVideo(String pasId){
        if(!atAdManager.isAdEnabled()) {
            return;
        }
        preLoadRewardVideo(pasId,this);
    }


    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // Until initWidget runs, both fields are null, so loads and isAdReady need the view to be
        // set up first.
        atAdManager = BeanFactory.getBean(AdManager.class);
        rewardVideoHandler = new RewardVideoHandler();
    }


    @Override
    public void loaded(boolean result) {
        if (result && atAdManager.isAdEnabled()) {
            rewardVideoHandler.show(getActivity());
        }
    }

    @Override
    public void reward() {

    }

    /**
     * 获取激励视频广告处理器，为空时创建
     * @return 激励视频广告处理器
     */
    public RewardVideoHandler getRewardVideoHandler(){
       // Creates the handler lazily if initWidget has not run yet; the other methods read the
       // field directly.
       if(this.rewardVideoHandler==null){
           rewardVideoHandler = new RewardVideoHandler();
       }
       return rewardVideoHandler;
    }


    public boolean isAdReady(){
        // Reads the field directly, not through getRewardVideoHandler, so it needs initWidget or
        // getRewardVideoHandler to have run first.
        return rewardVideoHandler.isReady();
    }


    /**
     * 激励视频广告已就绪时展示
     */
    public void showRewardAd(){
        if(isAdReady() && atAdManager.isAdEnabled()) {
            rewardVideoHandler.show(getActivity());
        }
    }
}
