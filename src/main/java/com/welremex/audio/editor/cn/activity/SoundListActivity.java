/*
 * Lists local audio on two pager tabs kept in step with a radio group, with a native banner placed
 * in adContainer. viewMode holds the screen state. In 204 the sort menu shows and swiping is
 * allowed; in 203 the delete button shows and the pager is locked. updateView applies the mode
 * and, when storage permission is missing, hides the pager behind a notice that opens system
 * settings. Events of type 1004 and 301 reach onViewModeChanged, which calls updateView again, and
 * onResume reloads the local music each time the screen returns.
 */
package com.welremex.audio.editor.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helper.ActivityHelper;
import app.ralletia.EventTracker;
import app.ralletia.storage.LicenseManager;
import app.ralletia.storage.MusicListManager;
import app.ralletia.storage.StorageInitializer;

import com.fm.commons.event.ActionEvent;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.MediaOperation;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.ad.AtNativeBannerActivity;
import com.welremex.audio.editor.cn.adapter.ManagerTabPagerAdapter;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.widget.MenuPopup;
import com.welremex.audio.editor.cn.widget.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class SoundListActivity extends AtNativeBannerActivity {

    public static final int SEARCH_SOUND = 100;

    @BindView(R.id.tv_no_audio)
    public TextView tvNoAudio;

    @BindView(R.id.btn_menu)
    public ImageView btnMenu;

    @BindView(R.id.btn_delete)
    public ImageView btnDelete;


    @BindView(R.id.manager_radio_group)
    public RadioGroup radioGroup;


    @BindView(R.id.manager_pager)
    public NoSwipeViewPager viewPager;

    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;


    /**
     * Holds the selection that the delete button reads and that deletion and onActivityResult
     * clear.
     */
    public MusicListManager soundManager;

    /**
     * Built on the first menu tap and reused afterwards.
     */
    public MenuPopup menuPopup = null;

    public int viewMode;

    /**
     * Set when the user is sent to system settings, so onResume checks permission again on return;
     * reset after each resume.
     */
    public boolean forcePermissionCheck;

    public SortMenuClickListener menuPopupOnClickListener = null;

    public final String[] storage_permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };


    private void initWidget() {

        tvNoAudio.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvNoAudio.getPaint().setAntiAlias(true);//抗锯齿


        viewPager.setScrollFlag(true);
        ManagerTabPagerAdapter pagerAdapter = new ManagerTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so both tab pages stay created and keep their
        // state while switching.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        //监听viewPager滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 map to radio_edit and radio_all; any other position leaves the
                // radio group unchanged.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.radio_edit);
                        break;
                    case 1:
                        radioGroup.check(R.id.radio_all);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //RadioGroup切换监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reverse of onPageSelected, so a tab tap and a swipe both end with the same page
                // and button.
                switch (checkedId) {
                    case R.id.radio_edit:           //页面一
                        viewPager.setCurrentItem(0, true);
                        break;
                    case R.id.radio_all:               //页面2
                        viewPager.setCurrentItem(1, true);
                        break;
                    default:
                        break;
                }
            }
        });


        setBtnMenuOnClick();

        // Starts in mode 204 before the first updateView, so the menu button shows and swiping is
        // on.
        viewMode = 204; // 正常模式
        updateView();
    }


    /**
     * The listener and popup live in fields, so repeated taps reuse one popup instead of building
     * a new one each time.
     */
    private void setBtnMenuOnClick() {
        if (menuPopupOnClickListener == null) {
            menuPopupOnClickListener = new SortMenuClickListener();
        }
        btnMenu.setOnClickListener(v -> {
            if (menuPopup == null) {
                menuPopup = new MenuPopup(SoundListActivity.this, menuPopupOnClickListener);
            }
            menuPopup.showPopupWindow(v);
        });
    }

    private void updateView() {
        if (viewMode == 203) { // 选择模式
            btnDelete.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.INVISIBLE);
            viewPager.setScrollFlag(false);
        } else {
            btnDelete.setVisibility(View.INVISIBLE);
            btnMenu.setVisibility(View.VISIBLE);
            viewPager.setScrollFlag(true);
        }

        // Permission is read on every call, so the pager and notice follow its current state
        // whenever a 301 or 1004 event arrives.
        boolean isPermissionGranted = isPermissionGranted(storage_permission);

        viewPager.setVisibility(isPermissionGranted ? View.VISIBLE : View.INVISIBLE);
        tvNoAudio.setVisibility(isPermissionGranted ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void permissionGrated() {

    }

    @Override
    public void permissionDenied() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever the result, the callback posts a 301 event so the view refreshes. The selection
        // is cleared only when ok is true.
        MediaOperation.onActivityResult(requestCode, resultCode, new Action1<Boolean>() {
            @Override
            public void call(Boolean ok) {
                if (ok) {
                    soundManager.clearSelected();
                }
                fire(new ActionEvent(301));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sound_list);

        ActivityHelper.applyStatusBar(this);

        // Fetched here because onResume, which follows onCreate, calls loadLocalMusic on it.
        soundManager = BeanFactory.getBean(MusicListManager.class);


        initWidget();

        showMineEditNativeBanner(adContainer);


        // The optional "position" extra goes into the MyEditShow event only when present;
        // otherwise args stays null.
        String position = getIntent().getStringExtra("position");
        Map<String, String> args = null;
        if (!StringUtils.isEmpty(position)) {
            args = new HashMap<>();
            args.put("position", position);
        }
        //我的编辑 页面展示
        EventTracker.onEvent(this, "MyEditShow", args);

        forcePermissionCheck = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (forcePermissionCheck) {
            isPermissionGranted(storage_permission); // 从系统设置页返回后重新检查一次权限
        }

        // Storage and license config are set up again on every resume, before the music list is
        // reloaded.
        StorageInitializer.init();
        BeanFactory.getBean(LicenseManager.class).initConfig();


        soundManager.loadLocalMusic(null);

        // Reset so that a normal resume does not repeat the check.
        forcePermissionCheck = false;
    }

    @OnClick({
            R.id.tv_no_audio,
            R.id.btn_delete
            , R.id.scan_sound_back
    })
    public void onViewItemClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_audio:        // 授权提示
                // Opens this app's system details page in a new task.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                forcePermissionCheck = true;
                break;
            case R.id.btn_delete: {// 删除事件
                // Outside mode 203 nothing is deleted, but a 301 event is still posted. File paths
                // are taken from the current selection in list order.
                if (viewMode == 203) {
                    List<String> filePathList = new ArrayList<>();
                    for (MusicInfo musicInfo : soundManager.getSelectedList()) {
                        filePathList.add(musicInfo.getPath());
                    }
                    MediaOperation.deleteMediaFile(this, filePathList, 1);

                    // The files are deleted at once, with no system consent screen to come back
                    // from: the selection is cleared and the list read again (it posts 301).
                    soundManager.clearSelected();
                    soundManager.loadLocalMusic(null);
                }

                fire(new ActionEvent(301));
            }
            break;
            case R.id.scan_sound_back:
                // Back first leaves mode 203 by posting a 1004 event with viewMode 204, which
                // onViewModeChanged turns into updateView. Only in mode 204 does back close the
                // screen.
                if (viewMode == 203) {
                    viewMode = 204;
                    ActionEvent event = new ActionEvent(1004);
                    event.setAttr("viewMode", viewMode);
                    fire(event);
                } else {
                    onBackPressed();
                }
                break;
        }
    }


    /***************************
     * 事件: 视图模式变化或列表变化时刷新界面
     **************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewModeChanged(ActionEvent event) {
        // Runs on the main thread because it changes views; events of other types are ignored. A
        // 1004 event must carry a viewMode attribute.
        if (event.getType() == 1004) {
            viewMode = event.getAttrInt("viewMode");
            updateView();
        } else if (event.getType() == 301) {
            updateView();
        }
    }


    /**
     * Sends a sort request as a 1005 event with sortType 120 or 121. managerType is 2004 for page
     * 0 and 2000 for any other page, and the popup is closed after any click.
     */
    public class SortMenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // For example, on page 1, tapping btn_sort_by_latest fires 1005 with sortType 120 and
            // managerType 2000.
            int managerType = 2000;
            if (viewPager.getCurrentItem() == 0) {
                managerType = 2004;
            }

            switch (v.getId()) {
                case R.id.btn_sort_by_latest: {
                    ActionEvent event = new ActionEvent(1005);
                    event.setAttr("sortType", 120);
                    event.setAttr("managerType", managerType);
                    fire(event);
                }
                break;
                case R.id.btn_sort_by_oldest: {
                    ActionEvent event = new ActionEvent(1005);
                    event.setAttr("sortType", 121);
                    event.setAttr("managerType", managerType);
                    fire(event);
                    menuPopup.dismiss();
                }
                break;
            }
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
        }
    }


}
