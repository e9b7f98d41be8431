package com.belrozo.videobox.view.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.VideoBoxApplication;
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

import us.zoom.videomeetings.R;

/** The home meeting toolbar, on the phone and on the tablet home screen. */
@RunWith(RobolectricTestRunner.class)
public class ZmBaseGridMeetingToolbarTest {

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
            assertFalse(((TextView) ((ViewGroup) toolbar.findViewById(id)).getChildAt(1)).getText().toString().isEmpty());
        }
        // Start and schedule need a web sign-in.
        assertFalse(toolbar.findViewById(R.id.btnStart).isEnabled());
        PTApp.getInstance().autoSignin();
        toolbar.refreshButtons();
        assertTrue(toolbar.findViewById(R.id.btnSchedule).isEnabled());
        assertEquals(View.GONE, toolbar.findViewById(R.id.transferListView).getVisibility());
    }

    @Test
    public void tabletHomeToolbarOffersReturnToTheMeetingWhileOneRuns() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View start = home.requireView().findViewById(R.id.btnStart);
        View join = home.requireView().findViewById(R.id.btnJoin);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertTrue(join.isEnabled());

        ((ZmBaseConfInst) ConfInstManager.getInstance().getBaseDefaultConfInst()).joinConf("85012345678", "Ana", "gym123");
        ((ZmTabletMeetingToolbar) home.requireView()).refreshButtons();
        assertFalse(join.isEnabled());
        assertEquals(activity.getString(R.string.zm_btn_mm_return_to_conf_21854),
                ((TextView) ((ViewGroup) start).getChildAt(1)).getText().toString());
    }
}
