/*
 * Formats timestamps with per-pattern SimpleDateFormat instances that are cached on first use, and
 * reuses one Date object for every conversion. isSameFormatted formats both now and the given time
 * with the same pattern, so with "yyyyMMdd" it tells whether both fall on the same calendar day.
 */
package app.ralletia.storage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatHelper {
    /**
     * Shared by every call to toDate and now, so a returned Date changes on the next call and must
     * not be kept.
     */
    public Date reusableDate;
    public Map<String, SimpleDateFormat> formatCache = new HashMap<>();

    public DateFormatHelper() {
        reusableDate = new Date();
    }

    public boolean isSameFormatted(long timestamp, String pattern) {
        String now = formatNow(pattern);
        String then = formatTime(timestamp, pattern);
        return now.equals(then);
    }

    public String formatTime(long timestamp, String pattern) {
        SimpleDateFormat format = getFormat(pattern);
        return format.format(toDate(timestamp));
    }

    public String formatNow(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    /**
     * The formatter is built with the default locale at the time of first use and then kept for
     * that pattern.
     */
    public SimpleDateFormat getFormat(String pattern) {
        SimpleDateFormat format = formatCache.get(pattern);
        if(format == null) {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            formatCache.put(pattern, format);
        }
        return format;
    }

    public Date toDate(long timestamp) {
        reusableDate.setTime(timestamp);
        return reusableDate;
    }

    public Date now() {
        return toDate(System.currentTimeMillis());
    }
}
