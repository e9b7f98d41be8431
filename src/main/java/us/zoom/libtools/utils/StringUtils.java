/*
 * Collects static string helpers used across the SDK. Several public names (isEmpty, nullToEmpty,
 * emptyIfNull, isEqual, isEqualString, equals) are aliases that delegate to a single
 * implementation, so a change to isEmptyOrNull, safeString or isSameString changes all of them.
 * The link search first finds web addresses with the platform's URL pattern and then keeps those
 * that contain a meeting path.
 */
package us.zoom.libtools.utils;

import android.text.Spanned;
import android.util.Patterns;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks and conversions shared by the SDK: null-safe emptiness and equality tests,
 * null-to-empty conversion, ellipsizing, duration formatting, span lookup and meeting link search.
 */
public class StringUtils {

    /** A meeting link: a web address whose path has a join segment followed by the meeting number. */
    private static final Pattern MEETING_PATH = Pattern.compile("/(j|w|s)/\\d{9,11}");

    public static boolean isEmptyOrNull(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return isEmptyOrNull(str);
    }

    /** True when str is null or holds only white space. */
    public static boolean isEmptyOrSpace(String str) {
        // trim drops every character up to U+0020, so control characters count as space here,
        // while isBlank uses Character.isWhitespace; the two can disagree on such characters.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String safeString(String str) {
        return str == null ? "" : str;
    }

    public static String nullToEmpty(String str) {
        return safeString(str);
    }

    public static String emptyIfNull(String str) {
        return safeString(str);
    }

    /** Null-safe equality: two nulls are the same, null and a string are not. */
    public static boolean isSameString(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return isSameString(a, b);
    }

    public static boolean isEqualString(String a, String b) {
        return isSameString(a, b);
    }

    public static boolean equals(String a, String b) {
        return isSameString(a, b);
    }

    /** Compares two texts, ignoring case unless caseSensitive; surrounding white space is ignored. */
    public static boolean isSameText(String a, String b, boolean caseSensitive) {
        if (a == null || b == null) {
            // Reached with at least one null: true only when both are null.
            return a == b;
        }
        String x = a.trim();
        String y = b.trim();
        return caseSensitive ? x.equals(y) : x.equalsIgnoreCase(y);
    }

    /** Cuts str to at most maxLength characters, the last one being an ellipsis when it was cut. */
    public static String ellipsize(String str, int maxLength) {
        // A null string, a non-positive limit or a string that already fits is returned unchanged.
        if (str == null || maxLength <= 0 || str.length() <= maxLength) {
            return str;
        }
        // Keeps maxLength minus one characters and adds one ellipsis character: "abcdef" with 4
        // gives "abc" plus the ellipsis, and a limit of 1 gives the ellipsis alone.
        return str.substring(0, maxLength - 1) + "\u2026";
    }

    /** Formats a duration in seconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatTime(long seconds) {
        // A negative duration shows as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        // Example: 3725 gives h 1, m 2, s 5, so "1:02:05", while 125 gives "02:05". Locale.US
        // keeps the digits ASCII.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The spans of the given type over the whole text, or an empty array when the text holds none. */
    @SuppressWarnings("unchecked")
    public static <T> T[] getSpans(CharSequence text, Class<T> kind) {
        if (text instanceof Spanned) {
            return ((Spanned) text).getSpans(0, text.length(), kind);
        }
        // Created by reflection so the empty array has the requested element type and the
        // unchecked cast holds.
        return (T[]) Array.newInstance(kind, 0);
    }

    /** The meeting links found in the text, in order of appearance. */
    public static List<String> getZoomUrls(CharSequence text) {
        List<String> urls = new ArrayList<>();
        if (isEmptyOrNull(text)) {
            return urls;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            // find, not matches, so the meeting path may sit anywhere in the address:
            // "/j/123456789" qualifies, as does j, w or s followed by nine to eleven digits.
            if (MEETING_PATH.matcher(url).find()) {
                urls.add(url);
            }
        }
        return urls;
    }
}
