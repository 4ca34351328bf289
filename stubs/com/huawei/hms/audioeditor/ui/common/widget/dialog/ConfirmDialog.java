// Stand-in for the audio editor UI kit's confirm dialog; only its answer listener is used.
package com.huawei.hms.audioeditor.ui.common.widget.dialog;

public class ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm(boolean confirm);
    }
}
