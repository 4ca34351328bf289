/*
 * Shows time options as equally wide chips, labels -1 as auto, and highlights the chip equal to
 * selectedValue. The width depends on spacing and on the item count, so setSpacing has to run
 * before rows are bound. setSelectedValue rebinds every row so the highlight moves.
 */
package com.welremex.audio.editor.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fm.commons.util.PixelUtils;
import com.welremex.audio.editor.cn.R;

public class CutSelectionAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public Context context;
    public int selectedValue;

    public int spacing;

    public CutSelectionAdapter(Context context) {
        super(R.layout.item_cut_selection);
        this.context = context;
    }

    private int[] getScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        // -1 表示自动
        if (item == -1) {
            holder.setText(R.id.tv_cut_time, "自动");
        } else {
            holder.setText(R.id.tv_cut_time, item + "s");
        }
        // item is unboxed and compared by value. selectedValue starts at 0, so a chip is
        // highlighted only when an item equals the current value.
        if(selectedValue == item){
            holder.setBackgroundRes(R.id.tv_cut_time, R.drawable.bg_yellow_radius_20_selector);
        }else{
            holder.setBackgroundRes(R.id.tv_cut_time, R.drawable.bg_white_radius_20_selector);
        }
        holder.setTextColor(R.id.tv_cut_time, Color.BLACK);
        holder.addOnClickListener(R.id.tv_cut_time);
        TextView view = holder.getView(R.id.tv_cut_time);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The width is recomputed on every bind, so a change of spacing or item count shows up on
        // the next redraw.
        params.width = computeItemWidth();
        view.setLayoutParams(params);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }


    public void setSelectedValue(int selectedValue){
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    /**
     * Example: a 1080 px screen, 15 dp at density 3 (45 px per side), spacing 10 and 4 items give
     * (1080 - 90 - 10 * 6) / 4 = 232. It is called only from convert, where the count is at least
     * 1.
     */
    private int computeItemWidth() {
        int padding = PixelUtils.dp2px(context, 15);
        int width = (getScreenSize()[0] - padding * 2 - spacing * (getItemCount() * 2 - 2)) / getItemCount();
        Log.d("CutSelectionAdapter ", "item width : " + width);
        return width;
    }
}
