// Stand-in for the audio editor UI kit's list of AI voice types: one row per entry showing its name,
// a click selects that row alone.
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.bean.SelectableItem;

import java.util.List;

public class AiTypeNameRecycleViewAdapter extends RecyclerView.Adapter<AiTypeNameRecycleViewAdapter.ViewHolder> {

    public final Context context;

    public final List<SelectableItem> itemList;

    public final OnItemClickListener itemClickListener;

    public AiTypeNameRecycleViewAdapter(Context context, List<SelectableItem> itemList,
        OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeLayout layout = new RelativeLayout(context);
        TextView name = new TextView(context);
        layout.addView(name);
        return new ViewHolder(layout, name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectableItem item = itemList.get(position);
        String label = item.getItem().getName();
        holder.name.setText(label);
        holder.layout.setSelected(item.isSelected());
        holder.layout.setOnClickListener(new AiTypeItemClickListener(this, position));
        holder.layout.setAccessibilityDelegate(
            new SelectionAccessibilityDelegate(this, item.isSelected(), holder.layout, label));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static List<SelectableItem> getItemList(AiTypeNameRecycleViewAdapter adapter) {
        return adapter.itemList;
    }

    public static OnItemClickListener getItemClickListener(AiTypeNameRecycleViewAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static Context getContext(AiTypeNameRecycleViewAdapter adapter) {
        return adapter.context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout layout;

        public final TextView name;

        public ViewHolder(RelativeLayout layout, TextView name) {
            super(layout);
            this.layout = layout;
            this.name = name;
        }
    }
}
