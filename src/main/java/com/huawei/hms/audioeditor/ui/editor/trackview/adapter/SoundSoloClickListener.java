/*
 * Solo-button click handler for a lane head: it holds the adapter and a data-source row index, and
 * sends the solo control code through notifyLaneControlClicked, which does all the checks.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

public class SoundSoloClickListener implements View.OnClickListener {
    public final SoundRecyclerViewAdapter adapter;
    public final int position;

    public SoundSoloClickListener(SoundRecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // control 1: solo button
        SoundRecyclerViewAdapter.notifyLaneControlClicked(adapter, 1, position);
    }
}
