/*
 * Checks the time zone picker through a subclass that records the name given to
 * onTimeZoneNameSelected. A tap on the last row must report a real zone ID that ends that row's
 * label. Passing an empty name to onTimeZoneSelected must report nothing.
 */
package com.belrozo.videobox.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import us.zoom.uicommon.widget.listview.TimeZoneListView;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class TimeZonePickerFragmentTest {

    /**
     * Keeps the last reported zone name and stays null until one is reported.
     */
    public static class Picker extends TimeZonePickerFragment {
        String picked;

        @Override
        protected void onTimeZoneNameSelected(@NonNull String name) {
            picked = name;
        }
    }

    @Test
    public void aTappedRowPicksItsZoneAndAnEmptyNameIsDropped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Picker picker = new Picker();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        TimeZoneListView list = picker.requireView().findViewById(R.id.timeZoneListView);

        // The last row is used so that the check does not depend on which zones the list holds.
        int last = list.getAdapter().getCount() - 1;
        list.performItemClick(null, last, last);
        String end = picker.picked;
        // A row label must end with ") " followed by the reported name.
        assertTrue(list.getAdapter().getItem(last).toString().endsWith(") " + end));
        // TimeZone.getTimeZone returns GMT for an unknown ID, so a matching ID shows the name is a
        // real zone.
        assertEquals(end, TimeZone.getTimeZone(end).getID());

        picker.onTimeZoneSelected("");
        // The earlier name is still held, which shows the empty name was never passed on.
        assertEquals(end, picker.picked);
    }
}
