/*
 * Builds the app's home screen: a grid of audio-tool tiles, a studio entry, an optional
 * ringtone-market entry and an account entry, plus interstitial and rewarded ads. Every tool tap
 * goes through functionPermission, which prepares storage, licence config and the local music list
 * once permissions exist, and then runs the tile's action. Paid tools also pass through
 * checkFreeTimeOrVip, which either runs the action or offers a rewarded video, the price page or
 * login. The VIP state held in vipManager is shared by these gates, by showInsertAd and by
 * updateVipInfo, which refreshes it after a login and then retries the interstitial.
 */
package com.welremex.audio.editor.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import sdk.topon.ad.helper.RewardVideoHandler;
import ads.support.common.handler.AtInsertAdHandler;
import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.user.VipDomToken;
import app.ralletia.storage.AppPreferences;
import app.ralletia.storage.FreeUseQuota;
import app.ralletia.storage.StorageInitializer;
import app.ralletia.storage.MusicListManager;
import app.ralletia.storage.LicenseManager;
import app.network.ApiClient;
import app.ui.helper.ActivityHelper;

import com.fm.commons.base.PermissionCallBack;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.ApkResources;
import com.fm.commons.util.ResultUtil;
import com.taldetor.topon.impl.AtRewardVideoStatusListener2;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.PermissionRequestAlertDialog;
import com.welremex.audio.editor.cn.dialog.VipGuideDialog;
import com.welremex.audio.editor.cn.dom.VipDom;
import com.welremex.audio.editor.cn.domian.PlatformItem;
import com.welremex.audio.editor.cn.domian.User;
import com.welremex.audio.editor.cn.logic.CrashHandler;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.welremex.audio.editor.cn.utils.SupportUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Home screen activity; it builds on AccountLoginActivity, whose userManager, permission helpers,
 * progress and notice methods and login callbacks are used throughout.
 */
public class HomeActivity extends AccountLoginActivity {

    /**
     * Request codes that choose which permission set was asked for and which one-time
     * explanation-dialog flag applies.
     */
    public final int STORAGE_PERMISSION_CODE = 101;
    public final int RECORD_PERMISSION_CODE = 102;

    /**
     * Action saved when the explanation dialog is shown, so permissionGrated and permissionDenied
     * can resume it. It is only assigned, never reset, in this class.
     */
    public Action0 funcAction;
    public MusicListManager soundManager;
    public LicenseManager vipManager;
    public FreeUseQuota freeManager;
    public ApiClient requestManager;
    public RewardVideoHandler atAdRewardVideoHandler;
    /**
     * Time of the last back press that showed the exit hint; zero at first, so the first press
     * always shows the hint.
     */
    public long backPressTime;
    public final long BACK_PRESS_DELAYED = 2000;
    /**
     * Start of the visit, set in onCreate and read in onDestroy to report how long the screen
     * stayed open.
     */
    public long stayTime;
    public AtInsertAdHandler atInsertAdHandler;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Ad handlers and manager beans are created before initView and before the permission
        // check, because both showInsertAd and the permission branch below read vipManager and
        // atInsertAdHandler.
        atAdRewardVideoHandler = new RewardVideoHandler();
        atInsertAdHandler = new AtInsertAdHandler(this,null);
        vipManager = BeanFactory.getBean(LicenseManager.class);
        freeManager = BeanFactory.getBean(FreeUseQuota.class);
        soundManager = BeanFactory.getBean(MusicListManager.class);
        requestManager = BeanFactory.getBean(ApiClient.class);
        ActivityHelper.applyStatusBar(this);
        initView();
        EventTracker.onEvent(this,"HomeShow",null);

        stayTime = System.currentTimeMillis();
        // Storage and licence config are set up at start only when the record permission set is
        // already granted; otherwise they wait until a tile tap gets through functionPermission.
        if (isPermissionGranted(AppConstants.recordPermissions)){
            StorageInitializer.init();
            vipManager.initConfig();
        }
        // Runs last, after vipManager exists, since the interstitial decision depends on the
        // entitlement it reports.
        showInsertAd();
    }

    @Override
    public void onDestroy() {
        // Raises the process-wide exiting flag before any other teardown.
        AppConstants.appExiting = true;
        long stayMillis = System.currentTimeMillis() - stayTime;
        Map<String,String> map = new HashMap<>();
        // The cast binds before the division, so the milliseconds become an int first and are then
        // divided; a stay of 125000 ms is passed to transformTime as 125 seconds.
        map.put("time",SupportUtils.transformTime((int) stayMillis/1000));
        EventTracker.onEvent(HomeActivity.this,"AppStayTime",map);
        // Releases the interstitial handler before the superclass tears the activity down.
        if (atInsertAdHandler != null){
            atInsertAdHandler.destroy();
        }
        super.onDestroy();
    }

    /**
     * Fills three kinds of tiles: labelled tool tiles with a hot badge, image-only tiles, and icon
     * entries in the bottom row.
     */
    private void initView(){
        initFunctionItem1(R.id.btn_audio_cut,R.drawable.bg_function_1_1_1,"音频裁剪",true);
        initFunctionItem1(R.id.btn_audio_concat,R.drawable.bg_function_1_4_1,"音频合并",true);
        initFunctionItem1(R.id.btn_noise_reduction,R.drawable.bg_function_1_3_1,"音频降噪",false);
        initFunctionItem1(R.id.btn_video_2_audio,R.drawable.bg_function_1_1_1,"视频提取音频",false);
        initFunctionItem1(R.id.btn_audio_pitch,R.drawable.bg_function_1_4_1,"音频变调",false);
        initFunctionItem1(R.id.btn_scene_field,R.drawable.bg_function_1_3_1,"环境音效",false);
        initFunctionItem1(R.id.btn_sound_field,R.drawable.bg_function_1_4_1,"声场效果",false);
        initFunctionItem1(R.id.btn_audio_3d_remix,R.drawable.bg_function_1_1_1,"空间效果",false);

        initFunctionItem2(R.id.btn_audio_record,R.drawable.bg_function_1_5, Gravity.CENTER);
        initFunctionItem2(R.id.btn_audio_mix,R.drawable.bg_function_1_6,Gravity.CENTER);
        initFunctionItem2(R.id.btn_audio_speed,R.drawable.bg_function_1_7, Gravity.CENTER);
        initFunctionItem2(R.id.btn_audio_transform,R.drawable.bg_function_1_8, Gravity.CENTER);

        // The studio entry gets the hot badge only when the market is disabled, and the market
        // entry only when it is enabled, so at most one of the two is marked.
        initFunctionItem3(R.id.btn_my_edit,R.drawable.ic_box,"我的工作室",!AppConstants.marketEnabled);
        initFunctionItem3(R.id.btn_market,R.drawable.ic_sound,"铃声商城",AppConstants.marketEnabled);
        // The market entry is removed from layout entirely when the market is disabled.
        findViewById(R.id.btn_market).setVisibility(!AppConstants.marketEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the background, label and hot badge of a tool tile. The badge uses INVISIBLE, so hidden
     * badges still take their space and tiles stay aligned.
     */
    private void initFunctionItem1(int resID, int bgID, String name, boolean isHot){
        View view = findViewById(resID);
        ImageView backIV = view.findViewById(R.id.item_bg);
        backIV.setBackgroundResource(bgID);
        TextView nameTV = view.findViewById(R.id.item_name);
        nameTV.setText(name);
        ImageView hotIV = view.findViewById(R.id.item_hot);
        hotIV.setVisibility(isHot ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The item_bg view's parent must be a LinearLayout, or the layout-params cast throws. Writing
     * the params back makes the new gravity take effect on the next layout pass.
     */
    private void initFunctionItem2(int resID, int bgID, int gravity){
        LinearLayout itemLayout = findViewById(resID);
        ImageView backIV = itemLayout.findViewById(R.id.item_bg);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)backIV.getLayoutParams();
        lp.gravity = gravity;
        backIV.setLayoutParams(lp);
        backIV.setBackgroundResource(bgID);
    }

    /**
     * Bottom-row entry: unlike the tool tiles, a hidden hot badge here uses GONE and frees its
     * space.
     */
    private void initFunctionItem3(int resID, int iconID, String name, boolean isHot){
        View view = findViewById(resID);
        ViewGroup hotIV = view.findViewById(R.id.item_hot);
        hotIV.setVisibility(isHot ? View.VISIBLE : View.GONE);
        ImageView iconIV = view.findViewById(R.id.item_icon);
        iconIV.setBackgroundResource(iconID);
        TextView nameTV = view.findViewById(R.id.tv_name);
        nameTV.setText(name);
    }

    // 2131297537 is bound as well but has no case of its own
    @OnClick({R.id.btn_audio_cut,R.id.btn_audio_concat,
            R.id.btn_noise_reduction,R.id.btn_video_2_audio,
            R.id.btn_audio_record,R.id.btn_audio_mix,
            R.id.btn_audio_speed,R.id.btn_audio_transform,
            R.id.btn_audio_pitch,R.id.btn_scene_field,
            R.id.btn_sound_field,R.id.btn_audio_3d_remix,
            R.id.btn_my_edit,R.id.btn_market,
            R.id.btn_mine,2131297537})
    public void onHomeItemClick(View view){
        // Each tool case wraps its launch in functionPermission; the paid ones also nest
        // checkFreeTimeOrVip, which holds the actual start of the next screen.
        switch (view.getId()){
            case R.id.btn_audio_cut:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE, new Action0() {
                    @Override
                    public void call() {
                        // The quota key "cut" is what freeManager counts this tool under; the
                        // launch runs only if entitlement, quota or trial allows it.
                        checkFreeTimeOrVip("cut", new Action0() {
                            @Override
                            public void call() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), AudioSelectActivity.class);
                                // The functionType extra is the only thing that distinguishes this
                                // AudioSelectActivity launch from the other tiles that open the
                                // same screen.
                                intent.putExtra("functionType", 1000);
                                startActivity(intent);
                            }
                        });
                        // Tracked outside the quota gate, so the event counts taps even when the
                        // VIP guide dialog appears instead of the editor.
                        functionItemClickTrack("音频裁剪");
                    }
                });
                break;
            case R.id.btn_audio_concat:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                // Uses its own quota key, "concat", so cut and concat usage are
                                // counted apart.
                                checkFreeTimeOrVip("concat", new Action0() {
                                    @Override
                                    public void call() {
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), AudioSelectActivity.class);
                                        intent.putExtra("functionType", 1001);
                                        startActivity(intent);
                                    }
                                });
                                functionItemClickTrack("音频合并");
                            }
                        });
                break;
            case R.id.btn_audio_pitch:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                // functionPermission can run this action with the permission still
                                // missing (dialog dismissed, request refused, or dialog already
                                // shown once), so the tools that skip the quota gate check again
                                // here and stop with a notice.
                                if (!isPermissionGranted(AppConstants.STORAGE_PERMISSIONS)){
                                    showNotice("缺少存储权限,请前往系统设置页开启本APP相关所需权限");
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setClass(getContext(), AudioSelectActivity.class);
                                intent.putExtra("functionType", 1009);
                                startActivity(intent);
                                // The tracked label differs from the tile's label set in initView,
                                // so analytics for this tile appear under that name.
                                functionItemClickTrack("音频降调");
                            }
                        });
                break;
            case R.id.btn_scene_field:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                if (!isPermissionGranted(AppConstants.STORAGE_PERMISSIONS)){
                                    showNotice("缺少存储权限,请前往系统设置页开启本APP相关所需权限");
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setClass(getContext(), AudioSelectActivity.class);
                                intent.putExtra("functionType", 1010);
                                startActivity(intent);
                                functionItemClickTrack("环境音效");
                            }
                        });
                break;
            case R.id.btn_sound_field:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                if (!isPermissionGranted(AppConstants.STORAGE_PERMISSIONS)){
                                    showNotice("缺少存储权限,请前往系统设置页开启本APP相关所需权限");
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setClass(getContext(), AudioSelectActivity.class);
                                intent.putExtra("functionType", 1011);
                                startActivity(intent);
                                functionItemClickTrack("声场效果");
                            }
                        });
                break;
            case R.id.btn_audio_3d_remix:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                if (!isPermissionGranted(AppConstants.STORAGE_PERMISSIONS)){
                                    showNotice("缺少存储权限,请前往系统设置页开启本APP相关所需权限");
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setClass(getContext(), AudioSelectActivity.class);
                                intent.putExtra("functionType", 1012);
                                startActivity(intent);
                                functionItemClickTrack("空间效果");
                            }
                        });
                break;
            case R.id.btn_noise_reduction:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                // Noise reduction both re-checks permission and goes through the
                                // quota gate, under the key "word".
                                if (!isPermissionGranted(AppConstants.STORAGE_PERMISSIONS)){
                                    showNotice("缺少存储权限,请前往系统设置页开启本APP相关所需权限");
                                    return;
                                }
                                checkFreeTimeOrVip("word", new Action0() {
                                    @Override
                                    public void call() {
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), AudioSelectActivity.class);
                                        intent.putExtra("functionType", 1002);
                                        startActivity(intent);
                                    }
                                });
                                functionItemClickTrack("音频降噪");
                            }
                        });
                break;
            case R.id.btn_video_2_audio:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                // Video extraction opens its own screen with no functionType
                                // extra, gated under the quota key "v2a".
                                checkFreeTimeOrVip("v2a", new Action0() {
                                    @Override
                                    public void call() {
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), VideoToAudioActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                functionItemClickTrack("视频提取音频");
                            }
                        });
                break;
            case R.id.btn_audio_speed:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                // Speed, mix and format conversion have neither the quota gate nor
                                // the permission re-check, so they open the selector even when
                                // storage access was refused.
                                Intent intent = new Intent();
                                intent.setClass(getContext(), AudioSelectActivity.class);
                                intent.putExtra("functionType", 1006);
                                startActivity(intent);
                                functionItemClickTrack("变速");
                            }
                        });
                break;
            case R.id.btn_audio_mix:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), AudioSelectActivity.class);
                                intent.putExtra("functionType", 1005);
                                startActivity(intent);
                                functionItemClickTrack("混音");
                            }
                        });
                break;
            case R.id.btn_audio_record:
                // Recording asks for the record permission set and uses RECORD_PERMISSION_CODE,
                // which picks the combined dialog text and its own one-time flag.
                functionPermission(AppConstants.recordPermissions, RECORD_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), AudioRecordActivity.class);
                                startActivity(intent);
                                functionItemClickTrack("录音");
                            }
                        });
                break;
            case R.id.btn_audio_transform:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), AudioSelectActivity.class);
                                intent.putExtra("functionType", 1007);
                                startActivity(intent);
                                functionItemClickTrack("格式转换");
                            }
                        });
                break;
            case R.id.btn_my_edit:
                functionPermission(AppConstants.STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE,
                        new Action0() {
                            @Override
                            public void call() {
                                // The studio list is told it was opened from the home page through
                                // the position extra.
                                Intent intent = new Intent(getContext(), SoundListActivity.class);intent.putExtra("position","首页");
                                startActivity(intent);
                            }
                        });
                break;
            case R.id.btn_market:
                // The market entry needs no permission or quota; it opens the in-app web page with
                // a url and a title and logs its own event.
                Intent intent = new Intent();
                intent.putExtra("url", "https://iring.diyring.cc/friend/YOUR_PARTNER_ID");intent.putExtra("title","铃声商城");
                intent.setClass(this, PaySupportWebViewActivity.class);
                startActivity(intent);
                EventTracker.onEvent(this,"HomeAudioAd",null);
                break;
            case R.id.btn_mine:
                // The account entry opens the user screen directly, without any gate.
                startActivity(new Intent(this, UserActivity.class));
                break;
            default:
        }
    }

    /**
     * Sends one HomeItemClick event whose position value is the tool's label.
     */
    private void functionItemClickTrack(String position){
        Map<String,String> map = new HashMap<>();
        map.put("position",position);
        EventTracker.onEvent(this,"HomeItemClick",map);
    }

    /**
     * Ends by running p in every branch except the explanation-dialog one, where p runs from a
     * dialog button or the permission result instead. Callers must therefore treat p as running
     * whether or not the permission was granted.
     */
    private void functionPermission(String[] permissions, int code, final Action0 p){
        if (isPermissionGranted(permissions)){
            StorageInitializer.init();
            vipManager.initConfig();
            // The local music list is loaded only when empty, so repeated taps do not reload it.
            if (!soundManager.hasMusic()){
                soundManager.loadLocalMusic(null);
            }
            p.call();
        } else {
            // the explanation dialog is shown only once per permission kind
            if ((code == STORAGE_PERMISSION_CODE && !isProperty("storage_permission_dialog_alert"))
            || (code == RECORD_PERMISSION_CODE && !isProperty("record_permission_dialog_alert"))){
                // Saved so the superclass permission callbacks can resume the same action if they
                // fire.
                funcAction = p;
                PermissionRequestAlertDialog dialog =
                        new PermissionRequestAlertDialog(this,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirm button: requests the permissions; on success it
                                        // prepares storage like the granted branch and runs p, and
                                        // on refusal it still runs p and then shows a failure
                                        // notice.
                                        addPermission(permissions, code, new PermissionCallBack() {
                                            @Override
                                            public void result(boolean result, List<String> pss) {
                                                if (result){
                                                    StorageInitializer.init();
                                                    vipManager.initConfig();
                                                    if (!soundManager.hasMusic()){
                                                        soundManager.loadLocalMusic(null);
                                                    }
                                                    p.call();
                                                } else {
                                                    p.call();
                                                    showNotice("申请失败");
                                                }
                                            }
                                        });
                                        // Called right after registering the request callback,
                                        // inside the confirm button handler.
                                        checkPermissions();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel button: skips the request and runs the action
                                        // anyway.
                                        p.call();
                                    }
                                });
                // The storage code picks the storage-only title and text; any other code gets the
                // storage-and-recording wording.
                dialog.setTitle(code == STORAGE_PERMISSION_CODE ? "开启手机“存储权限”" : "开启手机“存储权限和录音权限”");
                dialog.setContent(code == STORAGE_PERMISSION_CODE ? "用于能读取手机中的视频和音频文件进行正常编辑和导出保存。如拒绝则影响使用。" : "用于录制音频以及能读取手机中的视频和音频文件进行正常编辑和导出保存。如拒绝则影响使用。");
                dialog.show();
                // The flag is written as soon as the dialog shows, so even a dismissed dialog
                // counts as seen and later taps go to the else branch below.
                if (code == STORAGE_PERMISSION_CODE){
                    setProperty("storage_permission_dialog_alert","true");
                }
                if (code == RECORD_PERMISSION_CODE){
                    setProperty("record_permission_dialog_alert","true");
                }
            } else {
                if (isPermissionGranted(permissions)){
                    StorageInitializer.init();
                    vipManager.initConfig();
                }
                // Without asking again, the action runs directly; this is why several tool actions
                // check the permission again themselves.
                p.call();
            }
        }

    }

    /**
     * Order of the checks: full entitlement first, then unused free quota for this type or an
     * active trial; only when all fail does the guide dialog appear. E.g. a non-VIP with quota
     * left for "cut" but none for "v2a" gets straight into cutting and sees the dialog for
     * extraction.
     */
    private void checkFreeTimeOrVip(String type, Action0 p){
        if (vipManager.isEntitled()) {
            p.call();
        } else if (!freeManager.isExhausted(type) || vipManager.isTrialActive()) {
            p.call();
        } else {
            // The three listeners are, in order, watch a rewarded video (which can still run p),
            // open the price page, and show login; the login state passed in decides what the
            // dialog offers.
            new VipGuideDialog(this, userManager.isLoggedIn(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRewardVideo(p);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVipPriceActivity();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoginDialog();
                }
            }).show();
        }
    }

    /**
     * For an auto-login user, entitlement or a disabled market suppresses the interstitial; for
     * others only a disabled market does.
     */
    private void showInsertAd(){
        if (AppPreferences.isAutoLogin()){
            if (vipManager.isEntitled() || !AppConstants.marketEnabled)return;
        } else {
            if (!AppConstants.marketEnabled)return;
        }
        // A preloaded ad is shown at once; otherwise a load is started, and this call does not
        // show it.
        if (atInsertAdHandler.isLoaded()){
            atInsertAdHandler.show();
        } else {
            atInsertAdHandler.load("YOUR_INSERT_PLACEMENT_ID",true);
        }
    }

    /**
     * p runs only from finished, and only if a trial is active by then; reward() is what starts
     * the trial, so an unrewarded view ends with the too-short notice instead.
     */
    private void showRewardVideo(Action0 p){
        showProgress("正在加载...");
        atAdRewardVideoHandler.load(this,
                "YOUR_REWARD_PLACEMENT_ID", new AtRewardVideoStatusListener2() {
                    @Override
                    public void loaded(boolean result) {
                        // The progress shown before the load is dismissed whether loading
                        // succeeded or not.
                        dismissProgress();
                        if (!result){
                            showNotice("网络繁忙,请稍后再试");
                            return;
                        }
                        // Shown with this activity as host as soon as loading reports success.
                        atAdRewardVideoHandler.show(HomeActivity.this);
                    }

                    @Override
                    public void reward() {
                        vipManager.startTrial();
                        showNotice("恭喜你获得了一次免费使用机会");
                    }

                    @Override
                    public void finished(boolean result) {
                        if (vipManager.isTrialActive()){
                            p.call();
                        } else {
                            showNotice("观看时长不足,请稍后重试");
                        }
                    }
                });
    }

    /**
     * Nothing happens without a logged-in user, and only account type 1 makes the request.
     */
    private void updateVipInfo(){
        User user = userManager.getUser();
        if (user == null) return;
        if (user.getAccountType() == 1){
            addSubscription(
                    SubscribeUtils.generate(() -> {
                        String versionCode = ApkResources.getVersionCode() + "";
                        // The request sends the user id and the app's version code as a string.
                        return Observable.just(requestManager.getVipKey(user.getUserId(), versionCode));
                    }, s -> {
                        logInfo("vipInfo result s : " + s);
                        VipDom vipResult = ResultUtil.getDomain(s, new VipDomToken(this).getType());
                        // Only result code 1 changes the level; vipDays is passed to setUserLevel
                        // and the interstitial is re-evaluated with the new entitlement.
                        if (vipResult.getCode() == 1){
                            int vipDays = vipResult.getData().getVipDays();
                            vipManager.setUserLevel(vipDays);
                            showInsertAd();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // On failure the error is reported and logged, and showInsertAd still
                            // runs with the entitlement already held.
                            CrashHandler.getInstance().handleException(e);
                            e.printStackTrace();
                            logger.error(e.getMessage());
                            showInsertAd();
                        }
                    }));
        }


    }

    /**
     * After the superclass handles the platform result, the VIP level is refreshed from the
     * server.
     */
    @Override
    public void finished(PlatformItem platformItem) {
        super.finished(platformItem);
        updateVipInfo();
    }

    /**
     * Repeats the granted-branch preparation of functionPermission and then resumes the saved
     * action, if any.
     */
    @Override
    public void permissionGrated() {
        StorageInitializer.init();
        vipManager.initConfig();
        if (!soundManager.hasMusic()){
            soundManager.loadLocalMusic(null);
        }
        if (funcAction != null){
            funcAction.call();
        }
    }

    /**
     * A denial still resumes the saved action, which must cope with the missing permission itself.
     */
    @Override
    public void permissionDenied() {
        if (funcAction != null){
            funcAction.call();
        }
    }

    /**
     * Two presses within BACK_PRESS_DELAYED exit. E.g. a press at t=10000 with backPressTime 0
     * gives 10000 > 2000, so the hint shows and backPressTime becomes 10000; a press at 11500
     * gives 1500, which is not above 2000, so the process exits.
     */
    @Override public void onBackPressed() {
        if((System.currentTimeMillis()-backPressTime)>BACK_PRESS_DELAYED){
            showNotice("请再按一次确认退出");
            backPressTime=System.currentTimeMillis();
        }else{
            // The analytics agent is notified before System.exit ends the process, so its session
            // can be closed.
            MobclickAgent.onKillProcess(this);
            System.exit(0);
        }
    }
}
