/*
 * Callback invoked with the MusicInfo of the track the user selects.
 */
package com.welremex.audio.editor.cn.impl;

import com.welremex.audio.editor.cn.domian.MusicInfo;

public interface SoundSelectListener {

    void selectMusic(MusicInfo musicInfo);
}
