// Stand-in for Huawei's audio editor SDK (not served by any registry): the editor the plugin creates at
// start; it hands the application context to HAEApplication. The effects run Debian's ffmpeg.
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;

public class HuaweiAudioEditor {

    public static HuaweiAudioEditor create(Context context) {
        HAEApplication.getInstance().setAppContext(context);
        instance = new HuaweiAudioEditor();
        return instance;
    }

    private static HuaweiAudioEditor instance;

    private PlayCallback playCallback;

    /**
     * The editor made by create, or a new one.
     */
    public static HuaweiAudioEditor getInstance() {
        if (instance == null) {
            instance = new HuaweiAudioEditor();
        }
        return instance;
    }

    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    /**
     * There is no timeline player here: playing reports a failure to the play callback.
     */
    public void playTimeLine(long startTime, long endTime) {
        if (playCallback != null) {
            playCallback.onPlayFailed();
        }
    }

    /**
     * Nothing plays, so there is nothing to pause.
     */
    public void pauseTimeLine() {
    }

    /**
     * Nothing plays, so there is no position to move.
     */
    public void seekTimeLine(long time) {
    }

    /**
     * The ffmpeg-based effects need no further setup.
     */
    public void initEnvironment() {
    }

    public interface PlayCallback {
        void onPlayProgress(long progress);

        void onPlayStopped();

        void onPlayFailed();

        void onPlayFinished();
    }
}
