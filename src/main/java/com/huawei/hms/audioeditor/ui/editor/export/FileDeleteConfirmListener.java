/*
 * On confirmation, deletes the given file and then calls the activity's afterFileDeleted. A failed
 * delete is only logged, so afterFileDeleted runs in either case; declining the dialog does
 * nothing.
 */
package com.huawei.hms.audioeditor.ui.editor.export;

import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.common.widget.dialog.ConfirmDialog;

import java.io.File;

/**
 * confirm listener for file delete
 */
public class FileDeleteConfirmListener implements ConfirmDialog.OnConfirmListener {

    public final AudioExportActivity activity;

    public final File file;

    public FileDeleteConfirmListener(AudioExportActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onConfirm(boolean confirm) {
        if (confirm) {
            if (!file.delete()) {
                SmartLog.e("AudioExportActivity", "delete fail!");
            }
            AudioExportActivity.afterFileDeleted(activity);
        }
    }
}
