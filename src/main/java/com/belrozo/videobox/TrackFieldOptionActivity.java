package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.schedule.TrackFieldOptionFragment;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Hosts the value chooser of one tracking field of a meeting being scheduled and hands the chosen
 * value back to the fragment that asked for it: the field in ARG_SELECT_TRACK_FIELD_ITEM, the value
 * in RESULT_SELECT_TRACK_FIELD_ITEM.
 */
public class TrackFieldOptionActivity extends ZMActivity {
    public static final String ARG_SELECT_TRACK_FIELD_ITEM = "ARG_SELECT_TRACK_FIELD_ITEM";
    public static final String RESULT_SELECT_TRACK_FIELD_ITEM = "RESULT_SELECT_TRACK_FIELD_ITEM";

    public static void show(Fragment fragment, int requestCode, TrackingFieldInfo item) {
        Intent intent = new Intent(fragment.requireContext(), TrackFieldOptionActivity.class);
        intent.putExtra(ARG_SELECT_TRACK_FIELD_ITEM, item);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TrackingFieldInfo item = getIntent().getParcelableExtra(ARG_SELECT_TRACK_FIELD_ITEM);
            TrackFieldOptionFragment.show(this, item);
        }
    }

    public void onTrackFieldValueSelected(String value) {
        Intent data = new Intent();
        TrackingFieldInfo item = getIntent().getParcelableExtra(ARG_SELECT_TRACK_FIELD_ITEM);
        data.putExtra(ARG_SELECT_TRACK_FIELD_ITEM, item);
        data.putExtra(RESULT_SELECT_TRACK_FIELD_ITEM, value);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
