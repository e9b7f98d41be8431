/*
 * Exercises scheduling a meeting and editing the personal room through their real screens in
 * Robolectric. Each screen is hosted in SimpleActivity by fragment class name. Option rows start
 * option activities for result, and the tests build those activities from the captured intent, act
 * on them and hand the result back with receiveResult as the system would. Results are checked two
 * ways: through MeetingHelper's filtered list, reading the item at the count taken before
 * scheduling, and through the JSON that MeetingsData keeps per meeting number. Every test signs
 * out afterwards so state in the PTApp singleton does not leak.
 */
package com.belrozo.videobox.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.AudioOptionActivity;
import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.jni.confinst.MeetingsData;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.zalribex.ismygym.LaunchApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Scheduling a meeting and editing the personal meeting room, through their screens and option screens. */
@RunWith(RobolectricTestRunner.class)
public class MeetingScheduleTest {

    /**
     * Names the fragment through ARG_FRAGMENT_CLASS and runs the activity through create, start
     * and resume, so its views are ready when this returns.
     */
    private static SimpleActivity open(Class<? extends Fragment> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, screen.getName());
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    @After
    public void signOut() {
        PTApp.getInstance().logout(0, false);
    }

    @Test
    public void schedulingAMeetingWithTopicTimeAndOptionsStoresAndListsIt() {
        // The data file's account may schedule end-to-end encrypted meetings.
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // The test later reads the new meeting at this index of the filtered list, so the count
        // must be taken before scheduling.
        int before = helper.getFilteredMeetingCount();
        SimpleActivity activity = open(MeetingScheduleDialogFragment.class);
        // Rows are looked up from the root view so that one reference reaches the whole screen.
        View view = activity.findViewById(R.id.edtTopic).getRootView();
        ((EditText) view.findViewById(R.id.edtTopic)).setText("Spinning online");

        view.findViewById(R.id.txtTime).performClick();
        // Tapping the time row shows a TimePickerDialog, and getLatestDialog returns it so the
        // time can be set and confirmed the way a user would.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        view.findViewById(R.id.txtAudioOption).performClick();
        // The audio row starts its option screen for result, and the helper answers that request.
        chooseTelephoneAudio(activity);

        view.findViewById(R.id.txtEncryption).performClick();
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The encryption screen is built from the very intent the host started, so it sees the
        // host's extras.
        Activity e2e = Robolectric.buildActivity(E2EOptionActivity.class, request).setup().get();
        LaunchApp.tapOn(e2e.getWindow().getDecorView(), e2e.getString(R.string.zm_lbl_end_to_end_172332)); // its row reads it
        e2e.findViewById(R.id.btnBack).performClick();
        // receiveResult hands the option screen's code and intent to the host's onActivityResult
        // for the original request.
        shadowOf(activity).receiveResult(request, shadowOf(e2e).getResultCode(), shadowOf(e2e).getResultIntent());

        // Join before host is switched on before its time row is used.
        view.findViewById(R.id.chkJbh).performClick();
        view.findViewById(R.id.txtJbhTime).performClick();
        request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        SimpleActivity jbh = Robolectric.buildActivity(SimpleActivity.class, request).setup().get();
        ListView times = jbh.findViewById(R.id.listJbhTime);
        // performItemClick takes the row view, position and id, and the test expects this third
        // row to be stored as a joinBeforeHostTime of 10.
        times.performItemClick(times.getChildAt(2), 2, 2);
        shadowOf(activity).receiveResult(request, shadowOf(jbh).getResultCode(), shadowOf(jbh).getResultIntent());

        chooseRegions(activity);

        // Scheduling stores the meeting and finishes the screen, and both effects are checked
        // below.
        view.findViewById(R.id.btnSchedule).performClick();

        assertEquals(before + 1, helper.getFilteredMeetingCount());
        ScheduledMeetingItem listed = ScheduledMeetingItem.fromMeetingInfo(helper.getFilteredMeetingItemByIndex(before));
        assertEquals("Spinning online", listed.getTopic());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(listed.getStartTime());
        assertEquals(18, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
        // The stored JSON is looked up by meeting number as a string, so the raw option values can
        // be checked directly.
        JSONObject stored = MeetingsData.findMeeting(String.valueOf(listed.getMeetingNo()));
        // Telephone, row 1 of the audio list, must be stored as audioType 1.
        assertEquals(1, stored.optInt("audioType"));
        assertEquals("e2e", stored.optString("encryption"));
        assertTrue(stored.optBoolean("joinBeforeHost"));
        assertEquals(10, stored.optInt("joinBeforeHostTime"));
        // The region arrays are compared as JSON text, so order counts: France must come before
        // Portugal.
        assertEquals("[\"FR\",\"PT\"]", stored.optJSONArray("joinRegions").toString());
        assertEquals("[\"EU\"]", stored.optJSONArray("dataRegions").toString());
        assertTrue(activity.isFinishing());

        // The listed meeting is reopened for editing on a fresh activity, and idling the main
        // looper lets the edit dialog's fragment appear.
        ZMActivity edit = Robolectric.setupActivity(ZMActivity.class);
        MeetingScheduleDialogFragment.showEditMeetingDialog(edit, listed);
        shadowOf(Looper.getMainLooper()).idle();
        // Edit mode must rebuild both region summaries from the stored meeting alone.
        assertRegionRows(edit);
        edit.findViewById(R.id.txtRegions).performClick();
        View regions = LaunchApp.laidOut(Robolectric.buildActivity(ApproveOrBlockRegionsOptionActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().get());
        // The region screen opened from the edit dialog must start from the stored choice, with
        // Portugal shown and Spain, checked by default on a new meeting, absent.
        assertTrue(LaunchApp.findText(regions, "Portugal") != null && LaunchApp.findText(regions, "Spain") == null);
    }

    /** The start time chosen is kept when the screen is rebuilt (the phone turned) and is the one scheduled. */
    @Test
    public void theChosenStartTimeIsKeptWhenTheScreenIsRebuilt() {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        int before = helper.getFilteredMeetingCount();
        ActivityController<SimpleActivity> screen = Robolectric.buildActivity(SimpleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                        .putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, MeetingScheduleDialogFragment.class.getName())).setup();
        ((EditText) screen.get().findViewById(R.id.edtTopic)).setText("Pilates online");
        screen.get().findViewById(R.id.txtTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // recreate destroys the activity and rebuilds it from saved state, so the fragment itself
        // must restore the chosen 7:15.
        screen.recreate();
        screen.get().findViewById(R.id.btnSchedule).performClick();

        Calendar start = Calendar.getInstance();
        // The new meeting is read at the index counted before scheduling.
        start.setTimeInMillis(ScheduledMeetingItem.fromMeetingInfo(helper.getFilteredMeetingItemByIndex(before)).getStartTime());
        assertEquals(7, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, start.get(Calendar.MINUTE));
    }

    /** The start time chosen with another time zone is that zone's clock time. */
    @Test
    public void theStartTimeIsTheClockTimeOfTheChosenTimeZone() {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        int before = helper.getFilteredMeetingCount();
        SimpleActivity activity = open(MeetingScheduleDialogFragment.class);
        ((EditText) activity.findViewById(R.id.edtTopic)).setText("Yoga en Kiribati");
        activity.findViewById(R.id.txtTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.txtTimeZone).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The zone screen is never run, and its answer arrives directly as a RESULT_OK intent
        // carrying only the zone name.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("time_zone_selected_name", "Pacific/Kiritimati"));
        activity.findViewById(R.id.btnSchedule).performClick();

        // The stored start is read in that zone's calendar, so 18:30 must hold on that zone's
        // clock and not in the device default.
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("Pacific/Kiritimati"));
        start.setTimeInMillis(ScheduledMeetingItem.fromMeetingInfo(helper.getFilteredMeetingItemByIndex(before)).getStartTime());
        assertEquals(18, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
    }

    /** Allows entry only from France and Portugal and keeps the data in Europe, through the screens the rows open. */
    private static void chooseRegions(Activity host) {
        host.findViewById(R.id.txtRegions).performClick();
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity regions = Robolectric.buildActivity(ApproveOrBlockRegionsOptionActivity.class, request).setup().get();
        // Allow mode is chosen first, and Edit then opens the country list as a nested request
        // from the region screen.
        LaunchApp.tapOn(LaunchApp.laidOut(regions), "Allow");
        LaunchApp.tapOn(regions.getWindow().getDecorView(), "Edit");
        Intent pick = shadowOf(regions).getNextStartedActivityForResult().intent;
        Activity countries = Robolectric.buildActivity(SimpleActivity.class, pick).setup().get();
        ListView list = countries.findViewById(R.id.listCountries);
        // Each click toggles a row, so Spain goes off and France and Portugal come on.
        for (String country : new String[] {"Spain", "France", "Portugal"}) { // Spain, the default, comes checked
            int row = LaunchApp.rowShowing(countries, country);
            list.performItemClick(list.getChildAt(row), row, row);
        }
        countries.findViewById(R.id.btnDone).performClick();
        // Results travel back one level at a time, from the country list to the region screen and
        // then from the region screen to the host.
        shadowOf(regions).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        regions.findViewById(R.id.btnBack).performClick();
        shadowOf(host).receiveResult(request, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());

        host.findViewById(R.id.txtDataRegions).performClick();
        request = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity centres = Robolectric.buildActivity(DataRegionsOptionActivity.class, request).setup().get();
        // The data-centre screen works the same way with a single choice, Europa.
        LaunchApp.tapOn(LaunchApp.laidOut(centres), "Europa");
        centres.findViewById(R.id.btnBack).performClick();
        shadowOf(host).receiveResult(request, shadowOf(centres).getResultCode(), shadowOf(centres).getResultIntent());
        assertRegionRows(host);
    }

    /**
     * Both summaries are compared in full, so their wording and country order are part of the
     * check.
     */
    private static void assertRegionRows(Activity screen) {
        assertEquals("Entry allowed only from France, Portugal",
                ((TextView) screen.findViewById(R.id.txtRegions)).getText().toString());
        assertEquals("Data center regions: Europa", ((TextView) screen.findViewById(R.id.txtDataRegions)).getText().toString());
    }

    /** Runs the audio option screen the host started, picks telephone, and hands the answer back as the system does. */
    private static void chooseTelephoneAudio(Activity host) {
        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity audio = Robolectric.buildActivity(AudioOptionActivity.class, request).setup().get();
        ListView types = audio.findViewById(R.id.listAudioType);
        // Row 1 of the audio list is telephone, which the stored meeting records as audioType 1.
        types.performItemClick(types.getChildAt(1), 1, 1);
        audio.findViewById(R.id.btnBack).performClick();
        shadowOf(host).receiveResult(request, shadowOf(audio).getResultCode(), shadowOf(audio).getResultIntent());
    }

    @Test
    public void editingAListedMeetingKeepsItsStoredOptions() {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // The meeting is scheduled straight through MeetingHelper, so only the edit path runs
        // through a screen.
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.setTopic("Zumba online");
        item.setAudioType(1);
        item.setJbhOn(true);
        helper.scheduleMeeting(item);
        // The last item of the filtered list is taken as the one just scheduled.
        ScheduledMeetingItem listed = ScheduledMeetingItem.fromMeetingInfo(
                helper.getFilteredMeetingItemByIndex(helper.getFilteredMeetingCount() - 1));
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        MeetingScheduleDialogFragment.showEditMeetingDialog(activity, listed);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edtTopic)).setText("Zumba en directo");
        activity.findViewById(R.id.btnSchedule).performClick();

        JSONObject stored = MeetingsData.findMeeting(String.valueOf(item.getMeetingNo()));
        // Only the topic was changed in the dialog, so the audio type and join-before-host set at
        // scheduling must survive the save.
        assertEquals("Zumba en directo", stored.optString("topic"));
        assertEquals(1, stored.optInt("audioType"));
        assertTrue(stored.optBoolean("joinBeforeHost"));
    }

    @Test
    public void meetingWithoutTopicIsNotScheduled() {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        int before = helper.getFilteredMeetingCount();
        SimpleActivity activity = open(MeetingScheduleDialogFragment.class);
        // Scheduling with an empty topic must leave the count unchanged and put an error on the
        // topic field.
        activity.findViewById(R.id.btnSchedule).performClick();
        assertEquals(before, helper.getFilteredMeetingCount());
        assertTrue(((EditText) activity.findViewById(R.id.edtTopic)).getError() != null);
    }

    @Test
    public void editingThePersonalMeetingRoomSavesItsOptions() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin(); // the account offers the regions and data centres
        SimpleActivity activity = open(PmiEditFragment.class);
        // The personal room has no start time, so its time row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.txtTime).getVisibility());
        activity.findViewById(R.id.chkJbh).performClick();
        chooseRegions(activity);
        activity.findViewById(R.id.btnSchedule).performClick();

        ScheduledMeetingItem pmi = PTApp.getInstance().getMeetingHelper().getPmiMeetingItem();
        assertTrue(pmi.isJbhOn());
        // The region lists are compared through their toString form, built by string
        // concatenation, so a null list would read "null" and fail rather than throw.
        assertEquals("[FR, PT]", pmi.getJoinRegions() + "");
        assertEquals("[EU]", pmi.getDataRegions() + "");
        // The edit screen must report RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A fresh screen must show the same summaries, which shows the regions were stored and not
        // only held by the first screen.
        assertRegionRows(open(PmiEditFragment.class));
    }
}
