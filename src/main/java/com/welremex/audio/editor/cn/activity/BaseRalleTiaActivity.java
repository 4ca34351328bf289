package com.welremex.audio.editor.cn.activity;

import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.fm.commons.logic.BeanFactory;
import com.welremex.audio.editor.cn.ad.AtNativeActivity;
import com.welremex.audio.editor.cn.editor.VideoEditorHandler;

import app.ralletia.AppConstants;
import app.ralletia.storage.FreeUseQuota;
import app.ralletia.storage.LicenseManager;

/**
 * Base of the editor screens: the edit runner, the output file, the play ticks that call run()
 * on the main thread, and what happens after an edit (result screen, one free use spent).
 */
public abstract class BaseRalleTiaActivity extends AtNativeActivity implements Runnable {
    public static final long PLAY_TICK_MILLIS = 100;

    public VideoEditorHandler videoEditorHandler;
    public String dstFileName;
    public Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            handler.post(BaseRalleTiaActivity.this);
            handler.postDelayed(this, PLAY_TICK_MILLIS);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoEditorHandler = new VideoEditorHandler(this);
    }

    /** Starts the play ticks: run() is called every PLAY_TICK_MILLIS until the screen closes. */
    public void updatePlayThread() {
        handler.removeCallbacks(playTick);
        handler.post(playTick);
    }

    @Override
    public void run() {
    }

    public boolean isRecordPermission() {
        return isPermissionGranted(AppConstants.recordPermissions);
    }

    /** Stops and releases the Visualizer drawing the screen's wave, if it made one. */
    public void releaseVisualizer(Visualizer visualizer) {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
        }
    }

    /** Gives the output file the suffix once, so a save tried again does not add it again. */
    public void addOutputSuffix(String suffix) {
        if (!dstFileName.endsWith(suffix)) {
            dstFileName = dstFileName + suffix;
        }
    }

    /** Opens the result screen on the output file. */
    public void successHandle() {
        Intent intent = new Intent(getContext(), AudioPlayActivity.class);
        intent.putExtra("uri", dstFileName);
        intent.putExtra("audioPath", dstFileName);
        startActivity(intent);
        finish();
    }

    /**
     * Spends one use of the feature: none for an entitled (VIP) user, else the reward-video trial
     * if one is running, else a free use of the tag.
     */
    public void costTime(String tag) {
        LicenseManager licenseManager = BeanFactory.getBean(LicenseManager.class);
        if (licenseManager.isEntitled()) {
            return;
        }
        if (licenseManager.isTrialActive()) {
            licenseManager.resetTrial();
        } else {
            BeanFactory.getBean(FreeUseQuota.class).consumeBaseTime(tag);
        }
    }

    @Override
    public void permissionGrated() {
    }

    @Override
    public void permissionDenied() {
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
