/*
 * Click handler for one LanguageAdapter row: it records the row as selected in the adapter's
 * selection map, sets every other row to false, redraws, then forwards the view and position to
 * the adapter's item listener.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

public class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageItemClickListener(LanguageAdapter languageAdapter, int position) {
        this.adapter = languageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Writing false for keys 0 to size-1 clears any selection left from an earlier click.
        for (int i = 0; i < LanguageAdapter.getLanguageList(adapter).size(); i++) {
            if (i == this.position) {
                LanguageAdapter.getSelectedStates(this.adapter).put(i, true);
            } else {
                LanguageAdapter.getSelectedStates(this.adapter).put(i, false);
            }
        }
        this.adapter.notifyDataSetChanged();
        LanguageAdapter.getItemClickListener(adapter).onItemClick(view, position);
    }
}
