/*
 * Walks the two screens a contact ringtone goes through. The contact picker is told, through
 * EXTRA_ORIGINAL_BUDDY_JIDS, which contacts already have a ringtone, and it sets its result to the
 * chosen contact's JID. That JID is then passed into the ringtone setting screen. On back, that
 * screen's result carries both the JID and the chosen ringtone ID. Both screens are hosted in
 * SimpleActivity by fragment name with a Bundle of arguments.
 */
package com.belrozo.videobox.fragment.settings.ringtone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

/** A ringtone for a contact: the contact is picked, then a ringtone for it, and both come back together. */
@RunWith(RobolectricTestRunner.class)
public class ContactRingtoneTest {

    @After
    public void signOut() {
        PTApp.getInstance().logout(0, false);
    }

    /**
     * The fragment class and its arguments travel as intent extras, so SimpleActivity builds the
     * fragment with those arguments itself.
     */
    private static SimpleActivity open(Class<?> screen, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, screen.getName())
                .putExtra(SimpleActivity.ARG_FRAGMENT_ARGUMENTS, args);
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    @Test
    public void ringtoneChosenForAContactComesBackWithTheContact() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();

        // Contacts already given a ringtone are not offered again.
        Bundle pickArgs = new Bundle();
        ArrayList<String> done = new ArrayList<>();
        done.add("marta.ruiz@chat.deportevivo.example");
        pickArgs.putStringArrayList(SelectContactFragment.EXTRA_ORIGINAL_BUDDY_JIDS, done);
        SimpleActivity picker = open(SelectContactFragment.class, pickArgs);
        SelectContactListView contacts = picker.findViewById(R.id.directoryListView);
        // Three contacts remain once the one already given a ringtone is left out.
        assertEquals(3, contacts.getAdapter().getCount());
        contacts.performItemClick(null, 0, 0);
        // The picker's result intent is read right after the click, without finishing the
        // activity, so the click alone must set it.
        String jid = shadowOf(picker).getResultIntent().getStringExtra(SelectContactFragment.EXTRA_BUDDY_JID);
        assertEquals("carlos.gil@chat.deportevivo.example", jid);

        Bundle ringtoneArgs = new Bundle();
        ringtoneArgs.putString(SelectContactFragment.EXTRA_BUDDY_JID, jid);
        SimpleActivity ringtones = open(RingtoneSettingFragment.class, ringtoneArgs);
        RecyclerView list = ringtones.findViewById(R.id.recyclerView);
        // A RecyclerView creates view holders only once it is measured and laid out, so it is
        // given a fixed size before findViewHolderForAdapterPosition can return row 1.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Work that follows the click is posted, and idling lets it run before back is pressed.
        ShadowLooper.idleMainLooper();
        // Back is what sets the result carrying the contact and the chosen ringtone.
        ringtones.onBackPressed();

        Intent result = shadowOf(ringtones).getResultIntent();
        assertEquals(jid, result.getStringExtra(SelectContactFragment.EXTRA_BUDDY_JID));
        // The ringtone at list position 1 must come back as zm_ring_chime.
        assertEquals("zm_ring_chime", result.getStringExtra(RingtoneSettingFragment.SELECTED_RINGTONE_ID));
    }
}
