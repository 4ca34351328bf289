/*
 * Started service whose only work is initializing the Huawei HMS audio editor plugin on each start
 * command, logging through SLF4J in debug builds only. It cannot be bound.
 */
package com.welremex.audio.editor.cn.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.welremex.audio.editor.cn.impl.DebugLogger;
import com.fm.commons.util.ApkResources;
import com.huawei.hms.audioatom.HVAudioEditorPlugin;

import org.slf4j.LoggerFactory;

import org.slf4j.Logger;

public class ConfigService extends Service implements DebugLogger {

    public Logger logger = LoggerFactory.getLogger(ConfigService.class);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, so each repeated start calls initSDK again.
        initSdk();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Always returns true, and the caller ignores the result.
     */
    private boolean initSdk() {
        HVAudioEditorPlugin.getInstance().initSDK(this);
        logInfo("hvsdk init!!!");
        return true;
    }

    @Override
    public void logInfo(String msg) {
        // Messages are logged only in debug builds and dropped otherwise.
        if (ApkResources.isDebug()) {
            logger.info(msg);
        }
    }
}
