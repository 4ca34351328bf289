/*
 * Lists every entry of SupportUtils.AUDIO_SUPPORT with its dots removed, as labels in
 * item_audio_format_layout rows. The list is built once in the constructor. getView reuses
 * recycled rows through a ViewHolder tag, and then updateItem sets the label.
 */
package com.welremex.audio.editor.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.utils.SupportUtils;

import java.util.LinkedList;
import java.util.List;

public class AudioFormatAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<String> options;

    public AudioFormatAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        initData();
    }

    private void initData() {
        options = new LinkedList<>();
        for (String item: SupportUtils.AUDIO_SUPPORT) {
            // replace removes every '.', so ".mp3" becomes "mp3".
            options.add(item.replace(".", ""));
        }
    }
    private void updateItem(View view, int position) {
        String label = (String) getItem(position);
        // An empty label returns early, so a recycled row keeps the text it showed before.
        if (StringUtils.isEmpty(label)) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.label.setText(label);
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        if (options == null) {
            return null;
        }
        return options.size() == 0 ? null : options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_audio_format_layout, null);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.option_text);
            convertView.setTag(holder);
        }
        updateItem(convertView, position);
        return convertView;
    }

    public class ViewHolder {
        public TextView label;
    }
}
