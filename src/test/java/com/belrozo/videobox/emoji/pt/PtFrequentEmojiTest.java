/*
 * Checks that PtFrequentEmoji saves its list as a JSON array of strings under the
 * FREQUENTLY_USED_EMOJI preference, most recent first. A repeated emoji moves to the front instead
 * of being added twice, and a new instance builds on the saved list.
 */
package com.belrozo.videobox.emoji.pt;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.VideoBoxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.libtools.storage.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class PtFrequentEmojiTest {

    @Test
    public void lastUsedComesFirstAndListIsKeptAcrossInstances() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        // Clearing the preference first keeps a list left by an earlier test out.
        PreferenceUtil.saveStringValue("FREQUENTLY_USED_EMOJI", null);

        PtFrequentEmoji first = new PtFrequentEmoji();
        first.addFrequentUsedEmoji(":clap:", false);
        first.addFrequentUsedEmoji(":joy:", false);
        first.addFrequentUsedEmoji(":clap:", false);
        assertEquals("[\":clap:\",\":joy:\"]", PreferenceUtil.readStringValue("FREQUENTLY_USED_EMOJI", null));

        new PtFrequentEmoji().addFrequentUsedEmoji(":tada:", false);
        assertEquals("[\":tada:\",\":clap:\",\":joy:\"]", PreferenceUtil.readStringValue("FREQUENTLY_USED_EMOJI", null));
    }
}
