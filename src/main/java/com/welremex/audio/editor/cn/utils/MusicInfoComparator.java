/*
 * Orders MusicInfo by modify time: oldest first when ascendingByTime is true, newest first
 * otherwise.
 */
package com.welremex.audio.editor.cn.utils;

import com.welremex.audio.editor.cn.domian.MusicInfo;

import java.util.Comparator;

public class MusicInfoComparator implements Comparator<MusicInfo> {
    public boolean ascendingByTime;

    public MusicInfoComparator(boolean ascendingByTime) {
        this.ascendingByTime = ascendingByTime;
    }

    @Override
    public int compare(MusicInfo o1, MusicInfo o2) {
        long result = 0;
        if (ascendingByTime) {
            result = o1.getModifyTime() - o2.getModifyTime();
        } else {
            result = o2.getModifyTime() - o1.getModifyTime();
        }
        // Only the sign of the difference is returned: for times 5000 and 2000, ascending gives
        // 3000 and returns 1, and descending gives -3000 and returns -1.
        if (result > 0) {
            return 1;
        } else if (result < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
