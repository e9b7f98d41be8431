/*
 * Opens the audio option fragment with the item and user id that show packed as extras, then
 * closes with the picked item as the result. The same key is used in both directions, so the
 * caller finds its answer where it put the request.
 */
package com.belrozo.videobox;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.AudioOptionFragment;

/** The audio choice, handed back in the result extra ARG_SELECT_AUDIO_OPTION_ITEM. */
public class AudioOptionActivity extends ScheduleOptionActivity {
    public static final String ARG_SELECT_AUDIO_OPTION_ITEM = "ARG_SELECT_AUDIO_OPTION_ITEM";

    public static void show(Fragment fragment, int requestCode, AudioOptionParcelItem item, String userId) {
        show(fragment, AudioOptionActivity.class, requestCode,
                new Intent().putExtra(ARG_SELECT_AUDIO_OPTION_ITEM, item).putExtra(ARG_USER_ID, userId));
    }

    @Override
    protected void showOption(Intent intent) {
        // If no item was sent, this is null and the fragment receives null.
        AudioOptionParcelItem item = intent.getParcelableExtra(ARG_SELECT_AUDIO_OPTION_ITEM);
        AudioOptionFragment.show(this, item, intent.getStringExtra(ARG_USER_ID));
    }

    public void onSelectAudioOption(AudioOptionParcelItem item) {
        // Only the item goes back; the caller already holds the user id.
        finishWith(new Intent().putExtra(ARG_SELECT_AUDIO_OPTION_ITEM, item));
    }
}
