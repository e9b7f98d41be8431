/*
 * Gives VoiceTalkRecordView a tiny temporary clip, checks its idle state, then clicks play and
 * advances the Robolectric main looper to check the chronometer. The length passed to
 * setAudioMessage, 3 seconds, fills the progress bar and caps the counted time.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import us.zoom.videomeetings.R;

/** A recorded voice clip in the record view: ready to play, then counted second by second while it plays. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTalkRecordViewTest {
    @Test
    public void aRecordedClipPlaysCountingItsSeconds() throws Exception {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        // The file has 44 zero bytes. The view learns the clip's length from the 3 passed to
        // setAudioMessage, not from the file.
        File clip = File.createTempFile("voice", ".wav");
        Files.write(clip.toPath(), new byte[44]);
        VoiceTalkRecordView view = new VoiceTalkRecordView(RuntimeEnvironment.getApplication());
        view.setAudioMessage(3, clip.getPath());

        View play = view.findViewById(R.id.play_img);
        ProgressBar progress = view.findViewById(R.id.play_progress_bar);
        TextView time = view.findViewById(R.id.chronometer);
        assertEquals(View.VISIBLE, play.getVisibility());
        // Once the clip is set, play is offered, the loading bar is hidden, and progress already
        // shows the full length of 3.
        assertEquals(View.GONE, view.findViewById(R.id.processBar).getVisibility());
        assertEquals(3, progress.getProgress());

        // The chronometer starts at 00:00 on the click and moves forward only as the looper's
        // clock is idled.
        play.performClick();
        assertEquals("00:00", time.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("00:02", time.getText().toString());
        // Five more simulated seconds would reach 00:07, but counting stops at the clip's 3
        // seconds and the progress stays at 3.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("00:03", time.getText().toString());
        assertEquals(3, progress.getProgress());
    }
}
