/*
 * Records microphone audio into a timestamped .mp3 under AppConstants.recordPath while an
 * AudioWaveView draws from a list that the AudioRecorder fills. The buttons drive a small state
 * machine held in mIsRecord, mRecorder's paused flag and the enabled state of the record and pause
 * buttons. Record starts a new file, pause toggles, save stops and passes the file to
 * successHandle, and reset deletes it. Without storage and record permissions the controls are
 * hidden and a link to app settings shows instead; returning from settings triggers a recheck in
 * onResume.
 */
package com.welremex.audio.editor.cn.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ralletia.EventTracker;
import app.ralletia.AppConstants;
import app.ralletia.storage.LicenseManager;
import app.ralletia.storage.MusicListManager;
import app.ralletia.storage.StorageInitializer;
import com.record.audio.AudioRecorder;
import app.ui.helper.ActivityHelper;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.MediaOperation;
import com.fm.commons.util.FileUtils;
import com.fm.commons.util.PixelUtils;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.shuyu.waveview.AudioWaveView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


public class AudioRecordActivity extends BaseRalleTiaActivity {


    @BindView(R.id.audioWave)
    public AudioWaveView audioWave;

    @BindView(R.id.record)
    public Button btnRecord;
    @BindView(R.id.recordPause)
    public Button btnRecordPause;
    @BindView(R.id.btn_save)
    public Button btnSave;

    public AudioRecorder mRecorder;

    /**
     * True from a successful start until resolveStopRecord; resolvePause and onBackPressed read
     * it.
     */
    public boolean mIsRecord = false;

    public MusicListManager soundManager;

    @BindView(R.id.record_group)
    public ScrollView recordGroup;
    @BindView(R.id.tv_no_audio)
    public TextView tvNoAudio;
    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        ActivityHelper.applyStatusBar(this);
        ActivityHelper.lockPortrait(this);

        setTitle("录音");
        tvNoAudio.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvNoAudio.getPaint().setAntiAlias(true);

        // Cleared here and at the end of each onResume; only the settings link sets it.
        forcePermissionCheck = false;


        audioWave.setWaveColor(Color.parseColor("#FAFFFFFF"));

        soundManager = BeanFactory.getBean(MusicListManager.class);

        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();

        showRecordNativeAd(adContainer);

        // Rechecks permissions only when the user comes back from the settings screen opened by
        // the no-audio link.
        if (forcePermissionCheck) {
            isPermissionGranted(permissions);
        }

        StorageInitializer.init();
        BeanFactory.getBean(LicenseManager.class).initConfig();

        addSubscription(soundManager.loadLocalMusic(null));

        // Applies the current permission state to the visibility of the recording controls.
        updateView();
        forcePermissionCheck = false;

    }

    @Override
    public void onBackPressed() {
        // Stops an active recording so the file is finished before the screen closes.
        if (mIsRecord) {
            resolveStopRecord();
        }
        super.onBackPressed();
    }

    @OnClick({R.id.tv_no_audio, R.id.record, R.id.recordPause, R.id.btn_save, R.id.reset})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_no_audio:
                //点击查看录音权限
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                forcePermissionCheck = true;
                break;
            case R.id.record:
                resolveRecord();
                break;
            case R.id.recordPause:
                resolvePause();
                break;
            // Stops the recorder and resets the buttons, then goes on only if the file exists on
            // disk.
            case R.id.btn_save:
                resolveStopRecord();
                resolveNormalUI();
                resolvePlaySpeedRecord();
                EventTracker.onEvent(this, "RecordStart", null);
                break;
            // Removes the recording's media entry and its file, then stops the recorder and resets
            // the buttons.
            case R.id.reset:
                MediaOperation.deleteOwnerMediaFile(this,
                        dstFileName, 1);
                FileUtils.deleteByPath(dstFileName);
                resolveStopRecord();
                resolveNormalUI();

                break;
        }
    }

    public boolean forcePermissionCheck;

    /**
     * All three must be granted for updateView to show the recording controls.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    private void updateView() {

        boolean hasPermission = isPermissionGranted(permissions);

        // INVISIBLE keeps the layout space, so the two views swap in place.
        recordGroup.setVisibility(hasPermission ? View.VISIBLE : View.INVISIBLE);

        tvNoAudio.setVisibility(hasPermission ? View.INVISIBLE : View.VISIBLE);
    }


    private void resolveResetPlay() {
        dstFileName = "";
        resolveNormalUI();
    }

    /**
     * Used when recording fails. It resets the buttons, deletes the partial file, clears the path,
     * then stops the recorder and wave view if they are still running.
     */
    private void resolveError() {
        resolveNormalUI();
        FileUtils.deleteByPath(dstFileName);
        dstFileName = "";

        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
            audioWave.stopView();
        }
    }

    private void resolveStopUI() {
        btnRecord.setEnabled(true);
        btnRecord.setText("录音");
        btnRecordPause.setEnabled(false);

    }

    private void resolveNormalUI() {
        btnRecord.setEnabled(true);
        btnRecordPause.setEnabled(false);
    }

    private void resolvePlayUI() {
        btnRecord.setEnabled(false);
        btnRecordPause.setEnabled(false);

    }

    /**
     * Does nothing unless recording. Otherwise it switches the recorder and the wave view between
     * paused and running together and relabels the pause button: 继续 while paused, 暂停 while
     * running.
     */
    private void resolvePause() {
        if (!mIsRecord) {
            return;
        }
        // Both branches enable pause and disable record; resuming also sets the record label
        // through resolveRecordUI.
        resolvePauseUI();
        if (mRecorder.isPaused()) {
            resolveRecordUI();
            audioWave.setPause(false);
            mRecorder.setPaused(false);
            btnRecordPause.setText("暂停");
        } else {
            audioWave.setPause(true);
            mRecorder.setPaused(true);
            btnRecordPause.setText("继续");
        }
    }

    private void resolvePauseUI() {
        btnRecord.setEnabled(false);
        btnRecordPause.setEnabled(true);
    }

    private void resolveRecordUI() {
        btnRecord.setEnabled(false);
        btnRecord.setText("录音中");
        btnRecordPause.setEnabled(true);
    }


    private void resolveRecord() {
        // The wave data size is screen width divided by 1dp in pixels. For example, a
        // 1080-pixel-wide screen at 3 pixels per dp gives 360 samples.
        final int lineSpace = PixelUtils.dp2px(this, 1.0F);

        // The previous recording from this screen is deleted before a new file is created, so only
        // the newest one is kept.
        if (!StringUtils.isEmpty(dstFileName) && FileUtils.exists(dstFileName)) {
            FileUtils.deleteByPath(dstFileName);
        }

        // A timestamp to the second keeps file names unique unless two recordings start within the
        // same second.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        dstFileName = FileUtils.createFile(String.format("%s/音频剪辑录音%s.mp3",
                AppConstants.recordPath, time));

        mRecorder = new AudioRecorder(new File(dstFileName));
        int size = getScreenWidth(this) / lineSpace;
        mRecorder.setWaveData(audioWave.getRecList(), size);
        mRecorder.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 22 is treated as missing microphone permission: a notice is shown and
                // the recording is abandoned through resolveError.
                if (msg.what == 22) {
                    showNotice("没有麦克风权限");
                    resolveError();
                }
            }
        });

        // If start throws, the partial file is removed and the method returns before mIsRecord is
        // set, so the screen stays idle.
        try {
            mRecorder.start();
            audioWave.startView();
        } catch (IOException e) {
            e.printStackTrace();
            showNotice("录音出现异常");
            resolveError();
            return;
        }
        resolveRecordUI();
        mIsRecord = true;
    }

    private void resolveStopRecord() {
        resolveStopUI();

        // The pause flag is cleared before stopping. mIsRecord and the pause label are reset even
        // when nothing was recording.
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.setPaused(false);
            mRecorder.stop();
            audioWave.stopView();
        }
        mIsRecord = false;
        btnRecordPause.setText("暂停");
    }


    private void resolvePlaySpeedRecord() {

        // Goes on only with a non-empty path to an existing file: both buttons are disabled and
        // successHandle runs. Otherwise a missing-file notice is shown.
        if (!TextUtils.isEmpty(dstFileName) && new File(dstFileName).exists()) {
            resolvePlayUI();

            successHandle();

        } else {
            showNotice("文件不存在");
        }

    }

    private void resolvePlayWaveRecord() {

        if (!TextUtils.isEmpty(dstFileName) && new File(dstFileName).exists()) {
            resolvePlayUI();

            Intent intent = new Intent(this, WavePlayActivity.class);
            intent.putExtra("uri", dstFileName);
            startActivity(intent);

        } else {
            showNotice("文件不存在");
        }

    }


    /**
     * Width in pixels of the default display, from its DisplayMetrics.
     */
    public static int getScreenWidth(Context mActivity) {
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;

    }

    public static int getScreenHeight(Context mActivity) {

        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;

    }

    private String toTime(long time) {
        return new SimpleDateFormat("mm:ss").format(time);
    }

}
