/*
 * List adapter that shows each ShareItem as a name and icon row inflated from share_item. setItems
 * swaps in a new list and refreshes the view. getView reuses convertView when one is given, keeps
 * its two child views in a ViewHolder tag, and update reads that tag to bind the row.
 */
package com.welremex.audio.editor.cn.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domain.ShareItem;

import java.util.LinkedList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<ShareItem> shareItems;

    public ShareAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Starting with an empty list makes getCount return 0 before setItems is called.
        shareItems = new LinkedList<>();
    }

    /**
     * 更新控件上显示的文本
     */
    private void update(int position, View view) {
        ShareItem item = shareItems.get(position);
        // This needs the tag that getView sets, so any view passed here must come from getView.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.name.setText(item.getName());
        viewHolder.icon.setImageResource(item.getResId());
    }

    @Override
    public int getCount() {
        return shareItems == null ? 0 : shareItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (shareItems == null) {
            return null;
        }
        // An empty list gives null, but a position past the end of a non-empty list still throws
        // from get.
        if (shareItems.size() == 0) {
            return null;
        }
        return shareItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.share_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = convertView.findViewById(R.id.platform_name);
            viewHolder.icon = convertView.findViewById(R.id.platform_icon);
            convertView.setTag(viewHolder);
        }
        update(position, convertView);
        return convertView;
    }

    public void setItems(List<ShareItem> items) {
        // A null list is ignored and the old rows stay; any other list is kept by reference, not
        // copied.
        if (items == null) {
            return;
        }
        this.shareItems = items;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView name;
        public ImageView icon;

    }
}
