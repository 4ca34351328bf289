package app.ralletia.callback;

import com.welremex.audio.editor.cn.impl.EditorCallBack;

/**
 * Extends EditorCallBack with an error hook taking a code and message.
 */
public abstract class EditorErrorCallback implements EditorCallBack {
    public abstract void onEditError(int code, String msg);
}
