/*
 * Callbacks for how an edit session ends: canceled, finished with resulting parameters, or
 * deleted.
 */
package com.welremex.audio.editor.cn.impl;

import com.welremex.audio.editor.cn.domian.SoundEditParams;

public interface SoundEditListener {

    void onCanceled();

    void onFinished(SoundEditParams params);

    void deleted();
}
