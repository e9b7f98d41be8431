/*
 * Checks the home meeting toolbar in two layouts: the phone's MeetingToolbar inside a ZMActivity,
 * and the tablet's HomeFragment, whose view is a ZmTabletMeetingToolbar. Each test starts and ends
 * with no conference and no sign-in, because leave runs both before and after.
 * buttonsOpenTheirScreens serves both layouts. It takes the fragment manager and tag where the
 * schedule screen should appear, because the phone adds that screen to the activity and the tablet
 * adds it to the home fragment's child manager.
 */
package com.belrozo.videobox.view.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.JoinConfActivity;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.fragment.schedule.MeetingScheduleDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletScheduleFragment;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.fragment.tablet.home.HomeFragment;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** The home meeting toolbar, on the phone and on the tablet home screen. */
@RunWith(RobolectricTestRunner.class)
public class ZmBaseGridMeetingToolbarTest {

    /**
     * The same cleanup runs before each test as well as after, so a conference or sign-in left by
     * a test that failed partway cannot leak into the next one.
     */
    @Before
    @After
    public void leave() {
        ConfInstManager.getInstance().getBaseDefaultConfInst().leaveConf();
        PTApp.getInstance().logout(0, false);
    }

    @Test
    public void phoneToolbarShowsItsLabelledButtonsStartsOnlySignedInAndHidesAnEmptyTransferList() {
        MeetingToolbar toolbar = new MeetingToolbar(RuntimeEnvironment.getApplication());
        for (int id : new int[] {R.id.btnJoin, R.id.btnStart, R.id.btnSchedule}) {
            assertEquals(View.VISIBLE, toolbar.findViewById(id).getVisibility());
            // Each button is a group whose second child is its label; the check only requires that
            // label to be non-empty.
            assertFalse(((TextView) ((ViewGroup) toolbar.findViewById(id)).getChildAt(1)).getText().toString().isEmpty());
        }
        // Start and schedule need a web sign-in.
        assertFalse(toolbar.findViewById(R.id.btnStart).isEnabled());
        PTApp.getInstance().autoSignin();
        // After sign-in the buttons keep their old enabled state until refreshButtons reads it
        // again.
        toolbar.refreshButtons();
        assertTrue(toolbar.findViewById(R.id.btnSchedule).isEnabled());
        // With nothing to transfer, the transfer list stays hidden.
        assertEquals(View.GONE, toolbar.findViewById(R.id.transferListView).getVisibility());
    }

    @Test
    public void eachButtonOpensItsScreenAndTheTabletsStartReturnsToTheMeetingItStarted() {
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.jwtToken = "token";
        params.domain = "example.com";
        // The SDK is initialised so that Start can begin a conference in both layouts.
        ZoomSDK.getInstance().initialize(RuntimeEnvironment.getApplication(), null, params);
        PTApp.getInstance().autoSignin();
        ZMActivity phone = Robolectric.setupActivity(ZMActivity.class);
        phone.setContentView(new MeetingToolbar(phone));
        buttonsOpenTheirScreens(phone, phone.getSupportFragmentManager(), MeetingScheduleDialogFragment.class.getName());
        // The phone's Start left a conference running; leaving it lets the tablet's Start begin
        // again with no conference.
        ConfInstManager.getInstance().getBaseDefaultConfInst().leaveConf();

        FragmentActivity tablet = Robolectric.setupActivity(FragmentActivity.class);
        HomeFragment home = new HomeFragment();
        // commitNow adds the fragment synchronously, so its views exist for the clicks that
        // follow.
        tablet.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        buttonsOpenTheirScreens(tablet, home.getChildFragmentManager(), TabletScheduleFragment.getFragmentTag());
        ((ZmTabletMeetingToolbar) home.requireView()).refreshButtons();
        // The tablet's Start left a conference running. While it runs, Join is disabled and Start
        // becomes a return-to-meeting button whose click reopens the meeting screen.
        assertFalse(tablet.findViewById(R.id.btnJoin).isEnabled());
        View start = tablet.findViewById(R.id.btnStart);
        assertEquals(tablet.getString(R.string.zm_btn_mm_return_to_conf_21854),
                ((TextView) ((ViewGroup) start).getChildAt(1)).getText().toString());
        start.performClick();
        assertEquals(ZmFoldableConfActivity.class.getName(), shadowOf(tablet).getNextStartedActivity().getComponent().getClassName());
    }

    /** Join and Share screen open the join screen, Schedule the schedule screen, Start the personal room's meeting. */
    private static void buttonsOpenTheirScreens(Activity activity, FragmentManager fm, String scheduleTag) {
        for (int id : new int[] {R.id.btnJoin, R.id.btnShareScreen}) {
            activity.findViewById(id).performClick();
            // Each getNextStartedActivity call consumes one intent, so every check sees the intent
            // from its own click.
            assertEquals(JoinConfActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.btnSchedule).performClick();
        // The schedule screen arrives through a fragment transaction posted to the main looper, so
        // the looper is idled before the screen is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fm.findFragmentByTag(scheduleTag));
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(ZmFoldableConfActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Start opens the signed-in account's personal meeting, so this number comes from the
        // account. Sign-in has to happen before the helper runs.
        assertEquals("4155550123", ((ZmBaseConfInst) ConfInstManager.getInstance().getBaseDefaultConfInst()).getMeetingData().optString("number"));
    }
}
