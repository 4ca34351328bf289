// Stand-in for the audio editor SDK's local model manager: no model is downloaded; the model file
// is written in the app's files under models/ on first use and reported as downloaded.
package com.huawei.hms.audioeditor.sdk.engine.model;

import android.content.Context;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class LocalModelManager {

    public final SpaceRenderModel model;

    public LocalModelManager(SpaceRenderModel model) {
        this.model = model;
    }

    public void initEngine(DownloadCallback callback) {
        callback.onDownloadStart();
        File file = new File(getModelFilePath());
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("stand-in space render model: stereo panning, no data\n".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                callback.onError("1007", e.getMessage());
                return;
            }
        }
        callback.onDownloadProgress(100);
        callback.onDownloadSuccess();
    }

    public String getModelFilePath() {
        Context context = HAEApplication.getInstance().getAppContext();
        return new File(new File(context.getFilesDir(), "models"), model.getFileName()).getPath();
    }
}
