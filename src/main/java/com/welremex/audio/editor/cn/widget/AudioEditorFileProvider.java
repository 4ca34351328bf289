/*
 * Empty subclass of FileProvider that adds no members and only inherits its behaviour.
 */
package com.welremex.audio.editor.cn.widget;

import androidx.core.content.FileProvider;

public class AudioEditorFileProvider extends FileProvider {
}
