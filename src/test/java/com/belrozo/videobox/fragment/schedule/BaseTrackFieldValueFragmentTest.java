/*
 * Checks which value the track-field chooser confirms, through a subclass that records what
 * onValueConfirmed receives. Each test hosts the chooser in a bare activity. Its argument is a
 * TrackingFieldInfo holding a value list joined with "^^^" and a stored value. The test then acts
 * on the list or panel, presses back and reads the recorded value.
 */
package com.belrozo.videobox.fragment.schedule;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.TrackingFieldInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class BaseTrackFieldValueFragmentTest {

    /**
     * Holds the last value passed to onValueConfirmed and stays null until back confirms one.
     */
    public static class Chooser extends BaseTrackFieldValueFragment {
        String confirmed;

        @Override
        protected void onValueConfirmed(String value) {
            confirmed = value;
        }
    }

    /**
     * The argument key must match the one the chooser reads, and commitNow attaches the fragment
     * at once, so requireView works as soon as this returns.
     */
    private Chooser open(String values, String stored) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Chooser chooser = new Chooser();
        Bundle args = new Bundle();
        args.putParcelable("ARG_SELECT_TRACK_FIELD_ITEM", new TrackingFieldInfo("Dept", values, stored));
        chooser.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chooser).commitNow();
        return chooser;
    }

    @Test
    public void backConfirmsTheStoredValueOrTheListValueTappedSince() {
        Chooser chooser = open("Sales^^^Support^^^Ops", "Support");
        View back = chooser.requireView().findViewById(R.id.btnBack);
        back.performClick();
        assertEquals("Support", chooser.confirmed);

        // Position 2 of "Sales^^^Support^^^Ops" is "Ops", so this tap replaces the stored
        // "Support" as the value that back confirms.
        chooser.onItemClick(null, 2);
        back.performClick();
        assertEquals("Ops", chooser.confirmed);
    }

    @Test
    public void aStoredValueOutsideTheListIsShownAsTheCustomValue() {
        // "Legal" is not among the listed values, so it can only appear as the custom value.
        Chooser chooser = open("Sales^^^Support", "Legal");
        View view = chooser.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.zmInputValuePanel).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.txtAddValue).getVisibility());
        assertEquals("Legal", ((TextView) view.findViewById(R.id.txtTrackValue)).getText().toString());

        // Tapping row 0 and then the custom-value panel ends on the custom value, so back still
        // confirms "Legal" rather than "Sales".
        chooser.onItemClick(null, 0);
        view.findViewById(R.id.zmInputValuePanel).performClick();
        view.findViewById(R.id.btnBack).performClick();
        assertEquals("Legal", chooser.confirmed);
    }
}
