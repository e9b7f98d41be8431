/*
 * Passes the current end-to-end flag and the user id in as extras, opens the option fragment with
 * them, and finishes with the flag the user chose. The flag uses the same key both ways.
 */
package com.belrozo.videobox;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.schedule.E2EOptionFragment;

/** The encryption choice (enhanced or end-to-end), handed back in the result extra ARG_SELECT_E2E_TYPE. */
public class E2EOptionActivity extends ScheduleOptionActivity {
    public static final String ARG_SELECT_E2E_TYPE = "ARG_SELECT_E2E_TYPE";

    public static void show(Fragment fragment, int requestCode, boolean isE2E, String userId) {
        show(fragment, E2EOptionActivity.class, requestCode,
                new Intent().putExtra(ARG_SELECT_E2E_TYPE, isE2E).putExtra(ARG_USER_ID, userId));
    }

    @Override
    protected void showOption(Intent intent) {
        // A missing extra reads as false, so the fragment starts on the choice that is not
        // end-to-end.
        E2EOptionFragment.showE2EOption(this, intent.getBooleanExtra(ARG_SELECT_E2E_TYPE, false),
                intent.getStringExtra(ARG_USER_ID));
    }

    public void onE2ESelected(boolean isE2E) {
        finishWith(new Intent().putExtra(ARG_SELECT_E2E_TYPE, isE2E));
    }
}
