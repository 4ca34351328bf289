/*
 * Click handler for one AiTypeNameRecycleViewAdapter row: it makes the clicked item the only
 * selected one, redraws the list, then forwards the view and position to the adapter's item
 * listener.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

public class AiTypeItemClickListener implements View.OnClickListener {
    public final AiTypeNameRecycleViewAdapter adapter;
    public final int position;

    public AiTypeItemClickListener(AiTypeNameRecycleViewAdapter aiTypeNameRecycleViewAdapter, int position) {
        this.adapter = aiTypeNameRecycleViewAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Every item is rewritten, so after the loop only index position is selected; a position
        // outside the list leaves every item unselected.
        for (int i = 0; i < AiTypeNameRecycleViewAdapter.getItemList(adapter).size(); i++) {
            if (i == position) {
                AiTypeNameRecycleViewAdapter.getItemList(adapter).get(i).setSelected(true);
            } else {
                AiTypeNameRecycleViewAdapter.getItemList(adapter).get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        AiTypeNameRecycleViewAdapter.getItemClickListener(adapter).onItemClick(view, position);
    }
}
