package com.belrozo.videobox;

import static org.junit.Assert.assertFalse;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import us.zoom.videomeetings.R;

/** The meeting SDK's texts are sentences and labels, not their keys spelled out, and name no product. */
@RunWith(RobolectricTestRunner.class)
public class SdkTextsTest {

    @Test
    public void noSdkTextIsItsKeySpelledOutOrNamesTheProduct() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Field field : R.string.class.getFields()) {
            String key = field.getName();
            if (key.startsWith("zm_")) {
                String text = res.getString(field.getInt(null));
                String words = key.substring(3).replaceAll("(_\\d+)+$", "").replace('_', ' ');
                String plain = text.replaceAll("%\\d\\$[sd]", "").replaceAll("[^\\p{L}\\d ]", "").trim();
                assertFalse(key + ": " + text, plain.equalsIgnoreCase(words));
                assertFalse(key + ": " + text, text.toLowerCase().contains("zoom"));
            }
        }
    }
}
