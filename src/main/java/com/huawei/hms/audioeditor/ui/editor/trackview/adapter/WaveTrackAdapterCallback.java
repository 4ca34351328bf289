package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveTrackViewListener;

/**
 * Wave track view listener without any behaviour of its own.
 */
public class WaveTrackAdapterCallback implements WaveTrackViewListener {

	public WaveTrackAdapterCallback(WaveTrackRecyclerViewAdapter adapter) {
	}
}
