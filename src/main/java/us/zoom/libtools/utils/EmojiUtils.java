/*
 * Finds and replaces the two-code-point flag emoji held in taiwanFlag. replaceTaiwanFlag swaps
 * each occurrence of that string for crossedBoxSymbol. findEmojiIndexes walks a char sequence and
 * returns an EmojiIndex span, start inclusive and end exclusive, for each flag it finds. It
 * matches a flag by building the hyphen-joined hex of two adjacent supplementary code points and
 * comparing it with taiwanFlagCode.
 */
package us.zoom.libtools.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.data.emoji.EmojiIndex;
import us.zoom.core.helper.ZMLog;

public class EmojiUtils {
    private static final String TAG = "ZmEmojiUtils";

    private static String taiwanFlag = "\ud83c\uddf9\ud83c\uddfc";
    /**
     * Same flag in the form findEmojiIndexes builds: lowercase hex of each code point, joined by a
     * hyphen.
     */
    private static String taiwanFlagCode = "1f1f9-1f1fc";
    // crossed box: use for replacing to remove taiwan flag
    public static String crossedBoxSymbol = "\u2612";

    private static boolean isTaiwanFlag(String str) {
        return ZmStringUtils.isSameString(str, taiwanFlagCode);
    }

    public static String replaceTaiwanFlag(String str) {
        if (ZmStringUtils.isEmptyOrNull(str)) {
            // Null and empty input both give an empty string, never null.
            return "";
        }
        return str.replace(taiwanFlag, crossedBoxSymbol);
    }

    public static List<EmojiIndex> findEmojiIndexes(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            // Empty or null input gives null, not an empty list, so callers must check for it.
            return null;
        }

        ArrayList<EmojiIndex> ret = new ArrayList<EmojiIndex>();
        int size = str.length();
        for (int i = 0; i < size; i++) {
            try {
                int blockCodePoint0 = Character.codePointAt(str, i);
                // Only a code point stored as a surrogate pair (two chars) can start a flag.
                if (Character.charCount(blockCodePoint0) == 2 && blockCodePoint0 > 0) {
                    // Both code points take two chars, so four chars from i must fit: with size 4,
                    // i 0 passes and i 1 does not.
                    if (i + 4 <= size) {
                        int blockCodePoint1 = Character.codePointAt(str, i + 2);
                        int charCount1 = Character.charCount(blockCodePoint1);
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(Integer.toHexString(blockCodePoint0));
                        // When the pair does not match, the loop moves on by one char only. At a
                        // low surrogate, codePointAt returns a one-char value, and that value
                        // fails the check above.
                        if (charCount1 == 2 && blockCodePoint1 != 0) {
                            boolean isTaiwan =
                                    isTaiwanFlag(
                                            buffer.append("-")
                                                    .append(Integer.toHexString(blockCodePoint1))
                                                    .toString());
                            if (isTaiwan) {
                                ret.add(new EmojiIndex(i, i + 4, 0));
                                // skip the rest of the flag's four chars
                                i += 3;
                                // Together with the loop's own i++, scanning resumes at i+4, just
                                // after the flag.
                                continue;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ZMLog.i(TAG, "error: %s", e.toString());
                // Any exception from the scan is logged at info level, then leaves this method
                // wrapped in a RuntimeException.
                DebugUtils.throwWrapped(e);
                break;
            }
        }
        return ret;
    }
}
