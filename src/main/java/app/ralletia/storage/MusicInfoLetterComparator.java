/*
 * Orders MusicInfo entries by their letter using case-sensitive String.compareTo. Entries that are
 * null or have an empty letter sort after all others and compare equal to each other.
 */
package app.ralletia.storage;

import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.domian.MusicInfo;

import java.util.Comparator;

public class MusicInfoLetterComparator implements Comparator<MusicInfo> {
    @Override
    public int compare(MusicInfo o1, MusicInfo o2) {
        if ((o1 == null || StringUtils.isEmpty(o1.getLetter()))
                && (o2 == null || StringUtils.isEmpty(o2.getLetter()))) {
            return 0;
        } else if (o1 == null || StringUtils.isEmpty(o1.getLetter())) {
            return 1;
        } else if (o2 == null || StringUtils.isEmpty(o2.getLetter())) {
            return -1;
        } else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }
}
