/*
 * Adds a fixed gap around each item of a RecyclerView; the gap is computed once from the given
 * context.
 */
package com.welremex.audio.editor.cn.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.commons.util.PixelUtils;

/** Leaves the same gap around every cell of the video grid. */
public class VideoItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public VideoItemDecoration(Context context) {
        space = PixelUtils.dp2px(context, 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every side gets the same inset, so two neighbouring cells sit two space values apart,
        // while cells at the outer edges are inset by one.
        outRect.set(space, space, space, space);
    }
}
