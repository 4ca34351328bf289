/*
 * Shows a list of items, each pairing a drawable id with a label taken from the same index of two
 * parallel arrays. Both arrays are cloned in the constructor, so later changes to the caller's
 * arrays do not reach the list. The item count comes from the image array alone, so binding needs
 * the text array to be at least as long, or it throws ArrayIndexOutOfBoundsException. Each holder
 * looks up its views once when it is created, and binding only sets the background and the text.
 */
package com.huawei.hms.audioeditor.ui.editor.export.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;

public class AudioExportRecyclerViewAdapter extends RecyclerView.Adapter {

    public final int[] imageIds;
    public final String[] texts;
    public final Context context;

    public AudioExportRecyclerViewAdapter(Context context, String[] texts, int[] imageIds) {
        this.context = context;
        this.texts = texts.clone();
        this.imageIds = imageIds.clone();
    }

    @Override
    public int getItemCount() {
        // Only imageIds decides the size; an empty image array gives zero items whatever texts
        // holds.
        return imageIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The drawable is set as the view's background, so it is stretched to the view's bounds
        // instead of being scaled as image content.
        viewHolder.imageRecyclerViewLayoutAudioFormatItem.setBackground(context.getDrawable(imageIds[position]));
        viewHolder.statusRecyclerViewLayoutAudioFormatItem.setText(texts[position]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_layout_audio_export_item, parent, false);
        // Views are inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        return new ViewHolder(view, null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayoutLayoutRecyclerViewLayoutAudioFormatItem;
        public TextView statusRecyclerViewLayoutAudioFormatItem;
        public ImageView imageRecyclerViewLayoutAudioFormatItem;
        public OnItemClickListener mOnItemClickListener;

        public ViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.linearLayoutLayoutRecyclerViewLayoutAudioFormatItem = itemView.findViewById(R.id.linearLayout_recycler_view_layout_audio_export_item);
            this.imageRecyclerViewLayoutAudioFormatItem = itemView.findViewById(R.id.image_recycler_view_layout_audio_export_item);
            this.statusRecyclerViewLayoutAudioFormatItem = itemView.findViewById(R.id.status_recycler_view_layout_audio_export_item);
            initListener();
        }

        private void initListener() {
            // Clicks on the item's root layout pass through OnClickRepeatedListener before
            // reaching onItemClick.
            linearLayoutLayoutRecyclerViewLayoutAudioFormatItem.setOnClickListener(new OnClickRepeatedListener(view -> ViewHolder.this.onItemClick(view)));
        }

        private void onItemClick(View view) {

        }
    }

    public interface OnItemClickListener {
    }
}
