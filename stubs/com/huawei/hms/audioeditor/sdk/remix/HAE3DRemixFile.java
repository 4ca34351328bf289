// Stand-in for Huawei's audio editor SDK (not served by any registry): the 3D remix of a file, a stereo
// ffmpeg filter chain per remix type in the BaseFileApiProcess pipeline: dynamic beat (bass lifted, pulsing
// between the sides), 3D immersion (Haas widening), ultra surround (slow circling between the sides).
package com.huawei.hms.audioeditor.sdk.remix;

import android.content.Context;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;

public class HAE3DRemixFile extends BaseFileApiProcess {

    private static HAE3DRemixFile instance;

    private HAE3DRemixSetting.RemixType type = HAE3DRemixSetting.RemixType.DYNAMIC_BEAT;

    private HAE3DRemixFile() {
        functionModule = "3DRemix";
    }

    public static synchronized HAE3DRemixFile getInstance() {
        if (instance == null) {
            instance = new HAE3DRemixFile();
        }
        return instance;
    }

    /**
     * The stand-in keeps no cache between tasks.
     */
    public void clearCache(Context context) {
    }

    public void start3DRemixTask(HAE3DRemixSetting setting, RemixCallback callback) {
        type = setting.getRemixType();
        processFile(HAEApplication.getInstance().getAppContext(), setting.getRemixPath(), setting.getRemixOutDir(),
                setting.getRemixOutName(), new ChangeSoundCallback() {
                    @Override
                    public void onProgress(int progress) {
                        callback.onProgress(progress);
                    }

                    @Override
                    public void onSuccess(String outAudioPath) {
                        callback.onSuccess(outAudioPath);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        callback.onFail(errorCode);
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
    }

    @Override
    public byte[] changeSound(byte[] data, int actualRead) {
        return data;
    }

    @Override
    protected String getEncodeFilter() {
        return filterOf(type);
    }

    public static String filterOf(HAE3DRemixSetting.RemixType type) {
        switch (type) {
            case IMMERSION_3D:
                return "haas,extrastereo=m=1.8";
            case ULTRA_SURROUND:
                return "apulsator=hz=0.125:amount=1";
            default:
                return "bass=g=6,apulsator=hz=2:amount=0.6";
        }
    }
}
