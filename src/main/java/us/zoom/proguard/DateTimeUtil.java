/*
 * Day and month counts come from local calendar boundaries, not from raw millisecond differences.
 * Because of that, results depend on the device's current time zone. The formatting methods are
 * DateUtils calls with fixed sets of flags.
 */
package us.zoom.proguard;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dates and times of meetings and messages: day, month and year distances between two moments in
 * the device's time zone, and texts in the device's locale. Moments are in milliseconds, except
 * daysBetween, which takes seconds.
 */
public class DateTimeUtil {
    /**
     * Nominal length of a day, used only to turn a midnight-to-midnight difference into a number
     * of days.
     */
    private static final long DAY_MILLIS = 86400000L;

    /** Calendar days from the day of fromSeconds to the day of toSeconds. */
    public static long daysBetween(long fromSeconds, long toSeconds) {
        // Converts seconds to milliseconds before passing them on, and the int result widens to
        // long.
        return getDaysBetween(fromSeconds * 1000L, toSeconds * 1000L);
    }

    /** Calendar days from the day of fromMillis to the day of toMillis (negative when earlier). */
    public static int getDaysBetween(long fromMillis, long toMillis) {
        // Both ends are moved to local midnight, then divided by a nominal day and rounded, so a
        // 23- or 25-hour day across a daylight-saving change still counts as 1. Example: 23:00 one
        // day to 01:00 the next is 2 hours apart but gives 1.
        return (int) Math.round((startOfDay(toMillis) - startOfDay(fromMillis)) / (double) DAY_MILLIS);
    }

    /** Whole calendar months from fromMillis to toMillis. */
    public static int getMonthsBetween(long fromMillis, long toMillis) {
        Calendar from = calendar(fromMillis);
        Calendar to = calendar(toMillis);
        // The raw month difference from the year and month fields. Example: 31 Jan to 1 Mar of the
        // same year gives 2 before the day check.
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // Drops the unfinished last month: 31 Jan to 28 Feb first gives 1, then 28 < 31 lowers it
        // to 0. Time of day plays no part in this check.
        if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }

    /** Whole calendar years from fromMillis to toMillis. */
    public static int getYearsBetween(long fromMillis, long toMillis) {
        // Integer division truncates toward zero, so 23 months gives 1 year and -13 months gives
        // -1.
        return getMonthsBetween(fromMillis, toMillis) / 12;
    }

    public static boolean isSameDay(long millis1, long millis2) {
        return startOfDay(millis1) == startOfDay(millis2);
    }

    /** A countdown in seconds as m:ss. */
    public static String formatCountdown(long seconds) {
        // Negative input is clamped to 0, which gives 0:00. Example: 125 gives 2:05. Minutes have
        // no cap, so 3600 gives 60:00.
        long s = Math.max(0, seconds);
        return String.format(Locale.getDefault(), "%d:%02d", s / 60, s % 60);
    }

    public static String formatDate(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    public static String formatTime(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatDateTime(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    /** The span from start to end, e.g. the date with both times when they fall on one day. */
    public static String formatDuration(Context context, long startMillis, long endMillis) {
        return DateUtils.formatDateRange(context, startMillis, endMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /** A message's time: the time alone today, else the date and time. */
    public static String formatMessageTime(Context context, long millis) {
        // Compares with the current clock in the local zone, so a message from yesterday evening
        // shows both date and time.
        return isSameDay(millis, System.currentTimeMillis()) ? formatTime(context, millis) : formatDateTime(context, millis);
    }

    private static Calendar calendar(long millis) {
        // Takes the default time zone and locale on every call, so results follow changes to the
        // device settings.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    /**
     * Clears every time field below the day, giving local midnight of the same calendar day.
     */
    private static long startOfDay(long millis) {
        Calendar c = calendar(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
