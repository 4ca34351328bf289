/*
 * Shows search hits as sound_item rows that fill only the name label, made from the name plus the
 * path suffix. setItems keeps the caller's list by reference and refreshes. getView reuses
 * recycled rows through a ViewHolder tag, and update fills the label.
 */
package com.welremex.audio.editor.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fm.commons.util.FileUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchResultAdapter extends BaseAdapter {
    public Logger logger = LoggerFactory.getLogger(SearchResultAdapter.class);
    public List<MusicInfo> items;
    public LayoutInflater inflater;

    public SearchResultAdapter(Context context) {
        items = new LinkedList<>();
        inflater = LayoutInflater.from(context);
    }

    private void update(int position, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        MusicInfo info = items.get(position);
        // A null element is logged and skipped, so a recycled row keeps its old text.
        if (info == null) {
            logger.info("music info is null");
            return;
        }
        // The path suffix is appended without checking the name, unlike SoundAdapter.
        StringBuffer buffer = new StringBuffer().append(info.getName())
                .append(FileUtils.getSuffix(info.getPath()));
        holder.label.setText(buffer.toString());
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override

    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sound_item, null);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.sound_name);
            convertView.setTag(holder);
        }
        update(position, convertView);
        return convertView;
    }

    public class ViewHolder {
        public TextView label;
    }

    public void setItems(List<MusicInfo> items) {
        // null is ignored. An empty list is accepted and clears the rows.
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }
}
