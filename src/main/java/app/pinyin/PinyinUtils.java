/*
 * Converts text character by character, taking the first reading pinyin4j gives. Characters
 * without a reading are copied through, and a separator goes between every pair of characters.
 */
package app.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Chinese characters to lower-case pinyin without tones (pinyin4j); other characters stay as they are. */
public class PinyinUtils {

    /**
     * Shared by all calls and set up once in the static block below.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Writes ü as v, e.g. "lv".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** Each character's pinyin (or the character itself), joined by separator. */
    public static String toPinyin(String text, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // The separator also goes between non-Chinese characters: "音a" with "-" gives "yin-a".
            if (i > 0) {
                builder.append(separator);
            }
            char c = text.charAt(i);
            String[] pinyins = null;
            try {
                // Non-Chinese characters come back as null, and characters with several readings
                // give an array.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Only the first reading is used. A format error or a null result falls back to the
            // character itself.
            builder.append(pinyins == null || pinyins.length == 0 ? String.valueOf(c) : pinyins[0]);
        }
        return builder.toString();
    }
}
