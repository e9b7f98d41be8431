/*
 * Checks that ticking a day's goal as met and adding a comment in the agenda sheet reaches the
 * backend. The test waits for the agenda to load, lays the list out so its first row exists, fills
 * the sheet that row opens, and then reads the agenda endpoint to see what was stored.
 */
package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.LaunchApp.read;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.AgendaDto;
import com.zalribex.ismygym.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The member's agenda: marking a goal as met with a comment, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AgendaListActivityTest {

    /**
     * The rule is given member code 100001 here, and the test makes no memberWithCenter call of
     * its own.
     */
    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend("100001");

    @Test
    public void goalMetAndCommentAreSavedInTheAgenda() throws Exception {
        AgendaListActivity agenda = Robolectric.buildActivity(AgendaListActivity.class).setup().get();
        RecyclerView days = agenda.findViewById(R.id.recyclerView);
        // The adapter fills only after the agenda answer arrives, so rows are looked up only after
        // a non-empty count.
        waitUntil(() -> days.getAdapter().getItemCount() > 0);
        days.measure(0, 0);
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // calls, findViewHolderForAdapterPosition(0) below returns null.
        days.layout(0, 0, 1000, 2000);

        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The check box container is clicked rather than a CheckBox, so the test follows the
        // sheet's own click handling for marking the goal as met.
        sheet.findViewById(R.id.viewCheckBox).performClick();
        ((EditText) sheet.findViewById(R.id.editMemberComment)).setText("Sentadillas con 40 kg");
        sheet.findViewById(R.id.btnSend).performClick();

        // The wait ends once a CustomDialog is the latest shown dialog, which here marks that the
        // save finished.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // The first agenda entry from the server is the day that was tapped, so its stored flag
        // and comment are the ones sent.
        AgendaDto saved = (AgendaDto) read(Constants.ENDPOINT_GET_AGENDA, AgendaDto.class).get(0);
        assertTrue(saved.isCompleteGoal());
        assertEquals("Sentadillas con 40 kg", saved.getMemberComment());
    }
}
