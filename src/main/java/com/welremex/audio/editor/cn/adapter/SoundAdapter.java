/*
 * Lists MusicInfo items in rows inflated from a layout id the caller passes in. Items in its own
 * selectList get red text and a tick. setSelectList adds or toggles items depending on selectType
 * and then redraws, and setItems swaps the data. One StringBuffer and one Date are reused for
 * every row, so rows must be filled on one thread. getLetterPosition finds the first item for a
 * letter. Covers come from MusicListManager and load through Glide with a placeholder icon.
 */
package com.welremex.audio.editor.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ralletia.storage.MusicListManager;

import com.bumptech.glide.Glide;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.FileUtils;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoundAdapter extends BaseAdapter {
    /**
     * contains and remove on this list rely on MusicInfo.equals.
     */
    public List<MusicInfo> selectList;
    public Logger logger = LoggerFactory.getLogger(SoundAdapter.class);
    public List<MusicInfo> items;
    public Context context;
    public SimpleDateFormat simpleDateFormat;
    public LayoutInflater inflater;
    public int layoutId;
    public int selectType;
    public Date date;
    public StringBuffer buffer;
    public MusicListManager soundManager;

    public SoundAdapter(Context context,int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
        items = new LinkedList<>();
        selectList = new LinkedList<>();
        this.inflater = LayoutInflater.from(context);
        date = new Date();
        buffer = new StringBuffer();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        soundManager = BeanFactory.getBean(MusicListManager.class);
    }

    public void clear() {
        selectList.clear();
    }

    private void update(int position, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        MusicInfo info = items.get(position);
        if (info == null) {
            logger.info("music info is null");
            return;
        }
        // The buffer is shared across rows; without this clear, each name would be added after the
        // previous row's text.
        buffer.delete(0, buffer.length());
        buffer.append(info.getName());
        // The path suffix is added only when the name has none of its own.
        if (StringUtils.isEmpty(FileUtils.getSuffix(info.getName()))) {
            buffer.append(FileUtils.getSuffix(info.getPath()));
        }
        holder.nameView.setText(buffer.toString());
        holder.nameView.setTextColor(Color.WHITE);
        // A time of 0 leaves the label empty. Any other value, negative included, is formatted.
        if (info.getModifyTime() != 0) {
            date.setTime(info.getModifyTime());
            holder.timeView.setText(simpleDateFormat.format(date));
        } else {
            holder.timeView.setText("");
        }
        holder.timeView.setTextColor(Color.WHITE);
        // The defaults are reset first so a recycled row drops the look of an earlier selected
        // row.
        holder.checkView.setBackgroundResource(R.drawable.bg_circle_white);
        if (selectList.contains(info)) {
            holder.nameView.setTextColor(Color.RED);
            holder.timeView.setTextColor(Color.RED);
            holder.checkView.setBackgroundResource(R.drawable.ic_checked);
        }
        byte[] cover = soundManager.getCover(info.getPath());
        Glide.with(context)
                .load(cover == null || cover.length <= 1 ? null : cover)
                .placeholder(R.drawable.ic_sound_2)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.iconView);

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();

    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);

    }

    public int getLetterPosition(String letter) {
        // The match uses equals, so getLetter has to hold the letter lower-cased in the default
        // locale. The result is the first matching index, or -1 when none matches.
        String current = letter.toLowerCase();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLetter().equals(current)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(layoutId, null);
            ViewHolder holder = new ViewHolder();
            holder.nameView = view.findViewById(R.id.sound_name);
            holder.checkView = view.findViewById(R.id.item_checkbox);
            holder.timeView = view.findViewById(R.id.sound_time);
            holder.iconView = view.findViewById(R.id.sound_icon);
            view.setTag(holder);
        }
        update(i, view);
        return view;
    }

    public class ViewHolder {
        public TextView nameView;
        public ImageView checkView;
        public TextView timeView;
        public ImageView iconView;
    }

    public void setItems(List<MusicInfo> items) {
        // A null or empty list is ignored, so an empty result cannot clear the rows through this
        // method.
        if (items == null || items.size() <= 0) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }


    public void setSelectList(MusicInfo info) {
        // 200: 单选
        if (selectType == 200) {
            clear();
            selectList.add(info);
        } else {
            if (!selectList.contains(info)) {
                selectList.add(info);
            } else {
                selectList.remove(info);
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectType(int selectType) {
        // Nothing is cleared or redrawn here. Switching to 200 keeps the current items until the
        // next setSelectList call.
        this.selectType = selectType;
    }

}
