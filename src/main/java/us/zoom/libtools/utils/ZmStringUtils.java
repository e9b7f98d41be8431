/*
 * Forwards each check to StringUtils unchanged, so both classes always give the same result for
 * the same input.
 */
package us.zoom.libtools.utils;

/**
 * The null-safe string checks of the libtools layer, the same rules as StringUtils.
 */
public class ZmStringUtils {

    public static boolean isEmptyOrNull(CharSequence str) {
        return StringUtils.isEmptyOrNull(str);
    }

    public static boolean isSameString(String a, String b) {
        return StringUtils.isSameString(a, b);
    }

    public static String safeString(String str) {
        return StringUtils.safeString(str);
    }
}
