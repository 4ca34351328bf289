/*
 * RecyclerView spacing decoration: every item gets space on its right, and every item except
 * adapter position 0 also gets space on its left. With space 10, item 0 gets offsets (0, 10) and
 * item 1 gets (10, 10), so neighbours are 20 px apart and the first item sits flush left.
 */
package com.welremex.audio.editor.cn.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CutSelectionItemDecoration extends RecyclerView.ItemDecoration {

    public Context context;
    public int space = 0;


    public void setSpace(int space) {
        this.space = space;
    }


    /**
     * The context is used only to read display metrics in getScreenSize.
     */
    public CutSelectionItemDecoration(Context context,int space){
        this.context = context;
        this.setSpace(space);

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        /**
         * 这个if表示第0个覆盖了，第N个由于right的原因偏移了。这个偏移是由这个方法提供的。
         */
        if (parent.getChildAdapterPosition(view)!=0){
            outRect.left = space;
        }
        outRect.right = space;
    }

    /**
     * Returns the width and height in pixels, in that order, from the context's display metrics.
     */
    private int[] getScreenSize(){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int[] sizeArray = new int[2];
        sizeArray[0] = displayMetrics.widthPixels;
        sizeArray[1] = displayMetrics.heightPixels;
        return sizeArray;
    }
}
