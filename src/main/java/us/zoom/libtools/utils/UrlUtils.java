package us.zoom.libtools.utils;

import androidx.annotation.Nullable;

import java.net.URLDecoder;

import us.zoom.core.helper.ZMLog;

public class UrlUtils {

    private static final String LOG_TAG = "z";

    private static final String CHARSET_NAME = "UTF-8";
    private static final String HTTP_SCHEME = "http";

    /**
     * @param text the text to look for an http url in
     * @return Whether the string has url which can be decoded.
     */
    public static boolean hasDecodableUrl(@Nullable String text) {
        if (StringUtils.isEmptyOrNull(text)) return false;

        final int schemeIndex = text.indexOf(HTTP_SCHEME);
        if (schemeIndex == -1) return false;

        String decodedUrl;
        try {
            // URLDecoder throws IllegalArgumentException on malformed escapes such as "%zz", and
            // that also leads to false.
            decodedUrl = URLDecoder.decode(text.substring(schemeIndex), CHARSET_NAME);
        } catch (Exception e) {
            ZMLog.i(LOG_TAG, "url decode UnsupportedEncodingException");
            return false;
        }
        return !StringUtils.isEmptyOrNull(decodedUrl);
    }
}
