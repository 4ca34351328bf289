/*
 * Abstract editor callback whose subclasses receive a finish code and message.
 */
package app.ralletia.callback;

import com.welremex.audio.editor.cn.editor.EditorCallBack;

public abstract class EditorErrorCallback implements EditorCallBack {
    public abstract void onFinished(int code, String msg);
}
