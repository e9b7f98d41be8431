/*
 * Carries a data regions item and the user id in as extras, passes them to
 * DataRegionsOptionFragment2 when the base activity shows the option, and finishes with the
 * selected item in the result. The request and the answer share one key, so the caller reads the
 * selection back under the key it used.
 */
package com.belrozo.videobox;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.DataRegionsOptionFragment2;

/** The data regions choice, handed back in the result extra ARG_SELECT_DATA_REGIONS_ITEM. */
public class DataRegionsOptionActivity extends ScheduleOptionActivity {
    public static final String ARG_SELECT_DATA_REGIONS_ITEM = "ARG_SELECT_DATA_REGIONS_ITEM";

    public static void show(Fragment fragment, int requestCode, DataRegionsParcelItem item, String userId) {
        show(fragment, DataRegionsOptionActivity.class, requestCode,
                new Intent().putExtra(ARG_SELECT_DATA_REGIONS_ITEM, item).putExtra(ARG_USER_ID, userId));
    }

    @Override
    protected void showOption(Intent intent) {
        // Null when the extra is missing, and that null is passed on to the fragment as it is.
        DataRegionsParcelItem item = intent.getParcelableExtra(ARG_SELECT_DATA_REGIONS_ITEM);
        DataRegionsOptionFragment2.showDataRegionsOption(this, item, intent.getStringExtra(ARG_USER_ID));
    }

    public void onDataRegionsSelected(DataRegionsParcelItem item) {
        // The result intent holds only the selected item, without the user id.
        finishWith(new Intent().putExtra(ARG_SELECT_DATA_REGIONS_ITEM, item));
    }
}
