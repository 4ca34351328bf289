/*
 * Shows the device's videos in a three-column grid and hands the path of the tapped one back to
 * the activity that started it. Each onResume calls loadDataByProgress, which either loads at once
 * or, when the launching intent sets needProgress, first shows a progress dialog for 2500 ms.
 * loadData checks storage permission, asks VideoLoader for the videos sorted by showType, and then
 * either fills the adapter or shows the empty message. The sort popup changes showType and
 * reloads. A tapped video is probed with ffmpeg and its suffix checked before RESULT_OK is set
 * with the path in the "video" extra; a back press returns RESULT_CANCELED.
 */
package com.welremex.audio.editor.cn.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.media.MediaInfo2;
import app.ui.helper.ActivityHelper;
import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.ralletia.storage.VideoLoader;
import app.audio.ffmpeg.FfmpegCommands;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fm.commons.http.ContextHolder;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.FileUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.ad.AtNativeBannerActivity;
import com.welremex.audio.editor.cn.adapter.VideoEditGridAdapter;
import com.welremex.audio.editor.cn.domian.VideoGridItem;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.welremex.audio.editor.cn.utils.SupportUtils;
import com.welremex.audio.editor.cn.widget.MenuPopup;
import com.welremex.audio.editor.cn.widget.VideoItemDecoration;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

public class VideoEditGridActivity extends AtNativeBannerActivity {

    @BindView(R.id.video_grid)
    public RecyclerView videoRecyclerView;

    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;
    @BindView(R.id.btn_menu)
    public ImageView btnMenu;
    @BindView(R.id.tv_no_permission)
    public TextView tvNoPermission;
    @BindView(R.id.tv_no_media)
    public TextView tvNoMedia;

    /**
     * Holds the VideoGridItem list; each successful non-empty load replaces its whole list through
     * setNewData.
     */
    public VideoEditGridAdapter editGridAdapter;
    public MediaInfo2 mediaInfo;
    /**
     * Sort mode passed to getSortedVideos; 120 is the starting value and is also what
     * btn_sort_by_latest sets, while btn_sort_by_oldest sets 121.
     */
    public int showType = 120;
    /**
     * Created in setBtnMenuOnClick and passed to MenuPopup, whose button clicks it handles.
     */
    public SortOptionClickListener menuPopupOnClickListener;
    /**
     * Built on the first menu button click and reused for later clicks rather than recreated.
     */
    public MenuPopup menuPopup;
    public VideoLoader videoLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        ActivityHelper.applyStatusBar(this);
        ActivityHelper.lockPortrait(this);
        // The loader is fetched here because loadData, which runs later from onResume, needs it.
        videoLoader = BeanFactory.getBean(VideoLoader.class);
        initWidget();
        EventTracker.onEvent(this, "VideoSelectShow", null);
        showVideoSelectNativeBanner(adContainer);
    }

    private void initWidget() {
        tvNoMedia.setText(Html.fromHtml("<font>没有发现可编辑视频,快到 <strong><font color=#eb2020>我的作品</font></strong> 中导入视频吧,或者现在就去拍摄一段吧</font>"));
        // The underline styles the permission hint as a link, matching the click handler set on it
        // below.
        tvNoPermission.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvNoPermission.getPaint().setAntiAlias(true);
        tvNoPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open this app's system settings page so the user can grant the permission
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The settings page is chosen by a "package" URI built from this app's package
                // name, so it opens on this app's own details.
                intent.setData(Uri.fromParts("package", ContextHolder.get().getPackageName(), null));
                startActivity(intent);
            }
        });
        editGridAdapter = new VideoEditGridAdapter(this);
        videoRecyclerView.setAdapter(editGridAdapter);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        videoRecyclerView.setLayoutManager(gridLayoutManager);
        videoRecyclerView.addItemDecoration(new VideoItemDecoration(this));
        // A child-click listener fires for clicks on child views the adapter registers, not for
        // clicks on the whole item.
        editGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoGridItem videoInfo = editGridAdapter.getItem(position);
                // The probe comes first so that files ffmpeg cannot read are rejected; a null
                // result shows an error notice and leaves the grid open.
                mediaInfo = FfmpegCommands.probeMedia(videoInfo.getFilePath());
                if (mediaInfo == null) {
                    showNotice(getString(R.string.wrong_video_file));
                    return;
                }
                // The suffix is checked only after a successful probe. For a supported suffix the
                // path goes back in the "video" extra and the activity closes; otherwise a notice
                // is shown and the user can pick again.
                if (SupportUtils.isVideoSupport(FileUtils.getSuffix(videoInfo.getFilePath()))) {
                    Intent intent = new Intent();
                    intent.putExtra("video", videoInfo.getFilePath());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showNotice("暂时只支持MP4格式的视频文件");
                }
            }
        });
        setBtnMenuOnClick();
    }

    @Override
    public void permissionGrated() {

    }

    @Override
    public void permissionDenied() {

    }

    @Override
    public void onBackPressed() {
        // The explicit cancel result makes VideoToAudioActivity's onActivityResult finish as well.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void setBtnMenuOnClick() {
        // The null check lets repeated calls reuse one listener.
        if (this.menuPopupOnClickListener == null) {
            this.menuPopupOnClickListener = new SortOptionClickListener();
        }
        btnMenu.setOnClickListener(view -> {
            if (menuPopup == null) {
                menuPopup = new MenuPopup(this, menuPopupOnClickListener);
            }
            menuPopup.showPopupWindow(view);
        });
    }

    private void loadData() {
        // Without storage permission, only the tappable hint is visible; the empty-media text is
        // hidden too, so the two messages never show at the same time.
        if (!isPermissionGranted(AppConstants.STORAGE_PERMISSIONS)) {
            videoRecyclerView.setVisibility(View.INVISIBLE);
            tvNoPermission.setVisibility(View.VISIBLE);
            tvNoMedia.setVisibility(View.INVISIBLE);
            return;
        } else {
            videoRecyclerView.setVisibility(View.VISIBLE);
            tvNoPermission.setVisibility(View.INVISIBLE);
        }
        // The list is fetched inside the Observable supplier. On a null or empty list, the empty
        // text is shown and the adapter keeps its old data; otherwise the adapter's data is
        // replaced.
        Subscription subscription = SubscribeUtils.generate(() -> Observable.just(videoLoader.getSortedVideos(this, showType)), list -> {
            if (list == null || list.size() <= 0) {
                tvNoMedia.setVisibility(View.VISIBLE);
            } else {
                tvNoMedia.setVisibility(View.INVISIBLE);
                editGridAdapter.setNewData(list);
                logger.info("refresh video edit grid data success");
            }
        });
        addSubscription(subscription);

    }

    private void loadDataByProgress() {
        Intent intent = getIntent();
        // needProgress defaults to false, so a launch without the extra, as from
        // VideoToAudioActivity, loads at once.
        boolean needProgress = intent.getBooleanExtra("needProgress", false);
        if (needProgress) {
            showProgress("正在加载");
            // Waits 2500 ms, then dismisses the dialog and loads. Because this runs from onResume,
            // every resume with the extra set repeats the delay.
            Subscription subscription = SubscribeUtils.doOnUIThreadDelayed(new Action0() {
                @Override
                public void call() {
                    dismissProgress();
                    loadData();
                }
            }, 2500);
            addSubscription(subscription);
        } else {
            loadData();
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume picks up a permission the user granted on the settings page
        // opened from the hint.
        super.onResume();
        loadDataByProgress();
    }

    /**
     * Each known sort button sets showType and reloads; any other id skips the reload.
     */
    public class SortOptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.btn_sort_by_latest:
                    showType = 120;
                    loadData();
                    break;
                case R.id.btn_sort_by_oldest:
                    showType = 121;
                    loadData();
                    break;
                default:
                    break;
            }
            // The popup is closed for every click, including ids that match no case.
            menuPopup.dismiss();
        }
    }
}
