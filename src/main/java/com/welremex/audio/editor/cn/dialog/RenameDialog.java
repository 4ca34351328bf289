/*
 * Lets the user rename an audio file. setPath supplies the file, and show fills the input with its
 * current name. The ok button checks the typed name, keeps the old suffix, renames the file
 * through RenameUtils and passes the new path to the caller's listener. Cancel or a back press
 * closes the dialog without renaming.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.fm.commons.util.FileUtils;
import com.fm.commons.widget.SimpleNotice;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.utils.RenameUtils;

public class RenameDialog extends BaseDialog {

    @BindView(R.id.name_input)
    public EditText renameInput;
    public String oldPath;
    /**
     * Holds the result of the latest rename attempt, which is null if that attempt failed.
     */
    public String newPath;
    public RenameSaveListener renameSaveListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public RenameDialog(@NonNull Context context, RenameSaveListener renameSaveListener) {
        super(context,R.style.dialog_full);
        this.renameSaveListener = renameSaveListener;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so on the first show onCreate has already set the layout.
        // setPath must be called first, because oldPath is read here.
        renameInput.setText(RenameUtils.getNameWithPath(oldPath, false));
    }

    public void setPath(String oldPath) {
        this.oldPath = oldPath;
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                saveNewName();
                break;
            default:
        }
    }

    private void saveNewName() {
        String newName = renameInput.getText().toString();
        String suffix = FileUtils.getSuffix(oldPath);

        String newNameSuffix = FileUtils.getSuffix(newName);
        // When the typed name lacks the old suffix, the suffix is appended. For example, with a
        // suffix of ".mp3" and the input "take2", the name becomes "take2.mp3".
        if (!newNameSuffix.equals(suffix)) {
            newName = newName + suffix;
        }
        // On an empty name, or one that is only the old suffix, the dialog stays open and the
        // listener is not called.
        if (RenameUtils.isEmpty(newName) || newName.equals(suffix)) {
            SimpleNotice.show(getContext(), "新音频名称不能为空");
            return;
        }
        newPath = RenameUtils.rename(newName, oldPath);
        // A null path from RenameUtils counts as failure. The dialog stays open so the user can
        // try another name.
        if (newPath == null) {
            SimpleNotice.show(getContext(), "重命名失败");
            return;
        }
        if (renameSaveListener != null) {
            renameSaveListener.save(newPath);
        }
        dismiss();
    }


    public interface RenameSaveListener {
        void save(String newPath);
    }
}
