/*
 * Thin wrappers over DateUtils.formatDateTime that only choose the flags. The context supplies the
 * locale and the 12- or 24-hour setting.
 */
package us.zoom.proguard;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Dates and times in the device's locale and format.
 */
public class DateFormatUtil {
    /** The date, with the weekday when asked. */
    public static String formatDate(Context context, long millis, boolean withWeekday) {
        // The date always includes the year, and the weekday flag is added with OR only when asked
        // for.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        if (withWeekday) {
            flags |= DateUtils.FORMAT_SHOW_WEEKDAY;
        }
        return DateUtils.formatDateTime(context, millis, flags);
    }

    public static String formatTime(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME);
    }
}
