// Stand-in for the audio editor UI kit's list item click listener.
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
