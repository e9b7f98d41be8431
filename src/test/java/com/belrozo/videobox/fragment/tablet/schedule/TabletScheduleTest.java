/*
 * Opens the tablet meeting editor and the personal room editor as dialogs in a landscape, wide
 * configuration, changes options through their views, and checks what the meeting helper and the
 * stored meeting data hold afterwards. Both tests share chooseTelephoneAudio, which opens the
 * audio option dialog as a child fragment of the editor, picks the second audio type and goes
 * back. Each test then clicks the editor's schedule button and idles the main looper so the save
 * and the dismissal finish. Finally it checks the stored result and that the editor's fragment is
 * gone.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.jni.confinst.MeetingsData;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.zoom.videomeetings.R;

/** Scheduling a meeting and editing the personal meeting room from the tablet's dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class TabletScheduleTest {

    /** Picks telephone audio in the audio dialog the editor opened as its child. */
    private static void chooseTelephoneAudio(Fragment editor) {
        editor.requireView().findViewById(R.id.txtAudioOption).performClick();
        Fragment audio = editor.getChildFragmentManager().findFragmentByTag(AudioOptionDialogFragment.getFragmentTag());
        ListView types = audio.requireView().findViewById(R.id.listAudioType);
        // Position 1 is the second row; both tests then expect audio type 1 stored, so the row
        // order and the type values must stay aligned.
        types.performItemClick(types.getChildAt(1), 1, 1);
        audio.requireView().findViewById(R.id.btnBack).performClick();
        // Idles so that the back click's removal of the child dialog completes before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void schedulingFromTheTabletDialogStoresTheMeetingWithItsAudio() {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // The count is taken first so the new meeting is expected at index before: with 3 meetings
        // listed, it must land at index 3 and the count must reach 4.
        int before = helper.getFilteredMeetingCount();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        // showMeetingEditor adds the fragment under getFragmentTag, which the next lookup relies
        // on.
        TabletScheduleFragment.showMeetingEditor(fm, null, false);
        Fragment schedule = fm.findFragmentByTag(TabletScheduleFragment.getFragmentTag());
        ((EditText) schedule.requireView().findViewById(R.id.edtTopic)).setText("Yoga online");
        chooseTelephoneAudio(schedule);
        schedule.requireView().findViewById(R.id.btnSchedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, helper.getFilteredMeetingCount());
        ScheduledMeetingItem listed = ScheduledMeetingItem.fromMeetingInfo(helper.getFilteredMeetingItemByIndex(before));
        assertEquals("Yoga online", listed.getTopic());
        // Looks the meeting up in the stored data by its number as a string, so the audio type is
        // checked where it is persisted and not only on the list item.
        JSONObject stored = MeetingsData.findMeeting(String.valueOf(listed.getMeetingNo()));
        assertEquals(1, stored.optInt("audioType"));
        // A null lookup means scheduling dismissed the dialog.
        assertNull(fm.findFragmentByTag(TabletScheduleFragment.getFragmentTag()));
    }

    @Test
    public void editingThePersonalRoomFromTheTabletDialogSavesItsOptions() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        // showNow commits at once, so the fragment can be found on the next line without idling.
        new TabletPmiEditDialogFragment().showNow(fm, TabletPmiEditDialogFragment.getFragmentTag());
        Fragment pmiEdit = fm.findFragmentByTag(TabletPmiEditDialogFragment.getFragmentTag());
        // The personal room editor hides the time field.
        assertEquals(View.GONE, pmiEdit.requireView().findViewById(R.id.txtTime).getVisibility());
        // Clicks chkJbh once; the test later expects isJbhOn to be true.
        pmiEdit.requireView().findViewById(R.id.chkJbh).performClick();
        chooseTelephoneAudio(pmiEdit);
        pmiEdit.requireView().findViewById(R.id.btnSchedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the personal room item back from the meeting helper after the save.
        ScheduledMeetingItem pmi = PTApp.getInstance().getMeetingHelper().getPmiMeetingItem();
        assertTrue(pmi.isJbhOn());
        assertEquals(1, pmi.getAudioType());
        assertNull(fm.findFragmentByTag(TabletPmiEditDialogFragment.getFragmentTag()));
    }
}
