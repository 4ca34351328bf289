/*
 * Binds MusicInfo items to sound_item rows, and mode decides the extras. Mode 204 (edit) adds a
 * long click on the row and shows the share button. Mode 203 (select) shows a checkbox whose state
 * comes from the MusicListManager fetched from BeanFactory. Selection lives in that manager, not
 * in the adapter, so setMode and deleteSound change it and then redraw. Each row also gets a
 * display name, a time label and a cover loaded through Glide.
 */
package com.welremex.audio.editor.cn.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ralletia.storage.MusicListManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.FileUtils;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AudioSourceAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {
    public SimpleDateFormat dateFormat;
    /**
     * The Date and SimpleDateFormat are reused for every row, so convert must not run on several
     * threads at once.
     */
    public Date date;
    public int mode;
    public MusicListManager soundManager;

    public AudioSourceAdapter() {
        super(R.layout.sound_item);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        date = new Date();
        soundManager = BeanFactory.getBean(MusicListManager.class);
        // 204: 编辑模式
        setMode(204,false);
    }

    /**
     * This toggles the item in the manager's selection and then redraws every row.
     */
    public void deleteSound(MusicInfo musicInfo) {
        soundManager.toggleSelected(musicInfo);
        notifyDataSetChanged();
    }

    /**
     * Every mode change clears the manager's selection. The constructor passes false because no
     * rows are bound yet.
     */
    public void setMode(int mode, boolean refresh) {
        this.mode = mode;
        soundManager.clearSelected();
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MusicInfo item) {
        if (mode == 204) {
            helper.addOnLongClickListener(R.id.item_root);
        }
        helper.addOnClickListener(R.id.item_root);
        helper.addOnClickListener(R.id.item_share);
        helper.setVisible(R.id.item_share,mode==204);
        String name;
        // When the name has no suffix, whatever FileUtils.getSuffix returns for the path is
        // appended to it.
        if (StringUtils.isEmpty(FileUtils.getSuffix(item.getName()))) {
            name = new StringBuilder().append(item.getName()).append(FileUtils.getSuffix(item.getPath())).toString();
        } else {
            name = item.getName();
        }
        helper.setText(R.id.sound_name, name);

        String time;
        // A time of zero or less gets one fixed text. A time within 60 000 ms of now gets another,
        // and so does a future time, because the difference is then negative. Any other time is
        // formatted as a date.
        if (item.getModifyTime() <= 0) {
            time = "年代久远";
        } else {
            boolean recentUpdate = (System.currentTimeMillis() - item.getModifyTime()) <= 1000 * 60;
            if (!recentUpdate) {
                date.setTime(item.getModifyTime());
                time = dateFormat.format(date);
            } else {
                time = "刚刚更新";
            }
        }
        helper.setText(R.id.sound_time, time);
        // 203: 选择模式
        boolean showCheckBox = mode == 203;
        helper.setVisible(R.id.item_checkbox, showCheckBox);
        // The check needs select mode, so a leftover selection never draws a tick in edit mode.
        boolean checked = showCheckBox && soundManager.isSelected(item);
        helper.setBackgroundRes(R.id.item_checkbox, checked ? R.drawable.ic_checked : R.drawable.bg_circle_white);
        ImageView imageView = helper.getView(R.id.sound_icon);
        // A null or one-byte cover loads null, so Glide shows the placeholder icon.
        byte[] cover = soundManager.getCover(item.getPath());
        Glide.with(mContext)
                .load(cover == null || cover.length <= 1 ? null : cover)
                .placeholder(R.drawable.ic_sound_2)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }
}
