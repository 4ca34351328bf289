// Stand-in for the audio editor UI kit's waveform track listener (no event is delivered through it).
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

public interface WaveTrackViewListener {
}
