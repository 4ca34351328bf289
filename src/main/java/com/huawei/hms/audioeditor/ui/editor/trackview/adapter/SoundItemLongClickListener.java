/*
 * Forwards a long press on a sound item to the adapter's editor, calling onItemLongClick with an
 * empty string, and reports the press as handled.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

/**
 * Long click listener for sound items; always consumes the event.
 */
public class SoundItemLongClickListener implements View.OnLongClickListener {
    public final SoundRecyclerViewAdapter adapter;

    public SoundItemLongClickListener(SoundRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        SoundRecyclerViewAdapter.getEditor(adapter).onItemLongClick("");
        return true;
    }
}
