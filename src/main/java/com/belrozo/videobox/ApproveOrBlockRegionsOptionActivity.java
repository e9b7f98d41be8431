/*
 * Launched for a result from a fragment, with the regions item and the user id as extras. When the
 * base activity calls showOption, it hands both to the option fragment, and it finishes with the
 * chosen item in the result. The same key carries the request and the result, so the caller reads
 * the pick back under the key it sent.
 */
package com.belrozo.videobox;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.ApproveOrBlockRegionsOptionFragment;

/** The approved or blocked regions, handed back in the result extra ARG_SELECT_REGIONS_ITEM. */
public class ApproveOrBlockRegionsOptionActivity extends ScheduleOptionActivity {
    public static final String ARG_SELECT_REGIONS_ITEM = "ARG_SELECT_REGIONS_ITEM";

    public static void show(Fragment fragment, int requestCode, ApproveOrBlockRegionsOptionParcelItem item, String userId) {
        show(fragment, ApproveOrBlockRegionsOptionActivity.class, requestCode,
                new Intent().putExtra(ARG_SELECT_REGIONS_ITEM, item).putExtra(ARG_USER_ID, userId));
    }

    @Override
    protected void showOption(Intent intent) {
        // getParcelableExtra gives null when the extra is absent, and that null goes on to the
        // fragment unchanged.
        ApproveOrBlockRegionsOptionParcelItem item = intent.getParcelableExtra(ARG_SELECT_REGIONS_ITEM);
        ApproveOrBlockRegionsOptionFragment.show(this, item, intent.getStringExtra(ARG_USER_ID));
    }

    public void onSelectRegionsOption(ApproveOrBlockRegionsOptionParcelItem item) {
        // The result carries only the chosen item; the user id is not sent back.
        finishWith(new Intent().putExtra(ARG_SELECT_REGIONS_ITEM, item));
    }
}
