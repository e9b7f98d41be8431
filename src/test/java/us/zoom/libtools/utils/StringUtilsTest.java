package us.zoom.libtools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void emptinessAndEqualityRules() {
        assertTrue(StringUtils.isEmptyOrNull(null));
        assertTrue(StringUtils.isEmptyOrNull(""));
        assertFalse(StringUtils.isEmptyOrNull(" "));
        assertTrue(StringUtils.isEmptyOrSpace(" \t"));
        assertFalse(StringUtils.isEmptyOrSpace(" a "));
        assertEquals("", StringUtils.safeString(null));

        // a null stored value never equals a real one (PTDownloadEmojiHandler downloads then)
        assertTrue(StringUtils.isSameString(null, null));
        assertFalse(StringUtils.isSameString(null, "1"));
        assertFalse(StringUtils.isSameString("1", null));
        assertTrue(StringUtils.isSameString("1", "1"));

        // quiz answers: case only matters when the question says so
        assertTrue(StringUtils.isSameText(" Paris", "paris ", false));
        assertFalse(StringUtils.isSameText("Paris", "paris", true));
    }

    @Test
    public void ellipsizeAndFormatTime() {
        assertEquals("abc", StringUtils.ellipsize("abc", 32));
        assertEquals("abcd\u2026", StringUtils.ellipsize("abcdefgh", 5));
        assertEquals("00:59", StringUtils.formatTime(59));
        assertEquals("02:05", StringUtils.formatTime(125));
        assertEquals("1:00:01", StringUtils.formatTime(3601));
    }

    @Test
    public void findsMeetingLinksAndSpans() {
        String text = "join https://example.com/j/1234567890?pwd=x or see https://example.com/help";
        assertEquals(Arrays.asList("https://example.com/j/1234567890?pwd=x"), StringUtils.getZoomUrls(text));
        assertTrue(StringUtils.getZoomUrls(null).isEmpty());

        SpannableString spanned = new SpannableString("link here");
        spanned.setSpan(new URLSpan("https://a.b"), 0, 4, 0);
        assertEquals(1, StringUtils.getSpans(spanned, URLSpan.class).length);
        assertEquals(0, StringUtils.getSpans("plain", URLSpan.class).length);
    }
}
