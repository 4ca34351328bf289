/*
 * Shows the getName() of each BaseParam in item_audio_format_layout rows. getView inflates a row
 * only when none is recycled, and it stores the TextView in a ViewHolder tag so updateItem can set
 * the text without a lookup.
 */
package com.welremex.audio.editor.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hms.audioatom.dom.BaseParam;
import com.welremex.audio.editor.cn.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioFieldAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<? extends BaseParam> options;

    public AudioFieldAdapter(Context context, List<? extends BaseParam> options) {
        inflater = LayoutInflater.from(context);
        // The options are copied into a CopyOnWriteArrayList, so later changes to the caller's
        // list are not seen. A null argument throws here.
        this.options = new CopyOnWriteArrayList<>(options);
    }

    private void updateItem(View view, int position) {
        BaseParam param = (BaseParam) getItem(position);
        if (param == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.label.setText(param.getName());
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
        // An empty list yields null, and then getCount is 0. A position past the end still throws
        // from get.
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
