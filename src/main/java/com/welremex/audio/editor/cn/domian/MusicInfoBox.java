/*
 * Keeps the current selection of MusicInfo items in a LinkedList; setSelect either replaces the
 * selection or toggles one entry, depending on selectType.
 */
package com.welremex.audio.editor.cn.domian;

import com.fm.commons.domain.BaseEntity;

import java.util.LinkedList;
import java.util.List;

public class MusicInfoBox extends BaseEntity {
    public List<MusicInfo> data = new LinkedList<>();

    public int selectType;

    public List<MusicInfo> getData() {
        return data;
    }

    public void setSelect(MusicInfo musicInfo) {
        // single selection replaces the current one, otherwise the item is toggled
        if (selectType == 200) {
            data.clear();
            data.add(musicInfo);
        } else {
            // contains and remove use MusicInfo.equals, which compares only path, so with the list
            // [A], selecting another object that has A's path removes A and leaves [].
            if (!data.contains(musicInfo)) {
                data.add(musicInfo);
            } else {
                data.remove(musicInfo);
            }
        }

    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
