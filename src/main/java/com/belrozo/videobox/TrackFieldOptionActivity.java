/*
 * Opens TrackFieldOptionFragment for the tracking field passed in. When a value is chosen it
 * returns both the original field and that value.
 */
package com.belrozo.videobox;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.schedule.TrackFieldOptionFragment;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;

/**
 * The value of one tracking field: the field goes back in ARG_SELECT_TRACK_FIELD_ITEM, the value in
 * RESULT_SELECT_TRACK_FIELD_ITEM.
 */
public class TrackFieldOptionActivity extends ScheduleOptionActivity {
    public static final String ARG_SELECT_TRACK_FIELD_ITEM = "ARG_SELECT_TRACK_FIELD_ITEM";
    public static final String RESULT_SELECT_TRACK_FIELD_ITEM = "RESULT_SELECT_TRACK_FIELD_ITEM";

    public static void show(Fragment fragment, int requestCode, TrackingFieldInfo item) {
        show(fragment, TrackFieldOptionActivity.class, requestCode, new Intent().putExtra(ARG_SELECT_TRACK_FIELD_ITEM, item));
    }

    @Override
    protected void showOption(Intent intent) {
        // A missing extra gives a null field, which is passed on to the fragment as is.
        TrackingFieldInfo item = intent.getParcelableExtra(ARG_SELECT_TRACK_FIELD_ITEM);
        TrackFieldOptionFragment.show(this, item);
    }

    public void onTrackFieldValueSelected(String value) {
        // Read again from the launch intent so the result names the field the value belongs to. A
        // caller with several fields can then match the value to its field.
        TrackingFieldInfo item = getIntent().getParcelableExtra(ARG_SELECT_TRACK_FIELD_ITEM);
        finishWith(new Intent().putExtra(ARG_SELECT_TRACK_FIELD_ITEM, item).putExtra(RESULT_SELECT_TRACK_FIELD_ITEM, value));
    }
}
