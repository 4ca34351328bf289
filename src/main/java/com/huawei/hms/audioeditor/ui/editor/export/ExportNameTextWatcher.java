package com.huawei.hms.audioeditor.ui.editor.export;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.TextStyleUtils;

import java.util.Locale;

/**
 * Limits the length of the export file name.
 */
public class ExportNameTextWatcher implements TextWatcher {

    public final AudioExportActivity activity;

    public ExportNameTextWatcher(AudioExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Snapshot is taken before every edit of a name of at most 127 characters, so an edit
        // that goes past the limit, a paste too, rolls back to it. The start index becomes the
        // restore cursor.
        if (charSequence.toString().length() <= 127) {
            AudioExportActivity.setLastValidName(activity, charSequence.toString());
            AudioExportActivity.setLastSelection(activity, start);
        }

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // setText below fires this watcher again. The restored text is at most 127 characters, so
        // this branch does not run a second time.
        if (editable.toString().length() > 127) {
            AudioExportActivity.getNameEditText(activity).setText(AudioExportActivity.getLastValidName(activity));
            Editable finalText = AudioExportActivity.getNameEditText(activity).getText();
            // Example: typing one character at index 50 of a 127-character name gives 128
            // characters, which are rolled back with the cursor at 50.
            Selection.setSelection(finalText, AudioExportActivity.getLastSelection(activity));
            String toastMsg = String.format(Locale.getDefault(),
                activity.getResources().getString(R.string.export_name_max_length), 127);
            AudioExportActivity.setToast(activity, TextStyleUtils.makeToast(activity, toastMsg));
            AudioExportActivity.getToast(activity).show();
        }
    }
}
