package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.DataRegionsOptionFragment2;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Hosts the data regions choice of a meeting being scheduled and hands the chosen regions back to
 * the fragment that asked for it, in the result extra ARG_SELECT_DATA_REGIONS_ITEM.
 */
public class DataRegionsOptionActivity extends ZMActivity {
    public static final String ARG_SELECT_DATA_REGIONS_ITEM = "ARG_SELECT_DATA_REGIONS_ITEM";
    public static final String ARG_USER_ID = "ARG_USER_ID";

    public static void show(Fragment fragment, int requestCode, DataRegionsParcelItem item, String userId) {
        Intent intent = new Intent(fragment.requireContext(), DataRegionsOptionActivity.class);
        intent.putExtra(ARG_SELECT_DATA_REGIONS_ITEM, item);
        intent.putExtra(ARG_USER_ID, userId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            DataRegionsParcelItem item = intent.getParcelableExtra(ARG_SELECT_DATA_REGIONS_ITEM);
            DataRegionsOptionFragment2.showDataRegionsOption(this, item, intent.getStringExtra(ARG_USER_ID));
        }
    }

    public void onDataRegionsSelected(DataRegionsParcelItem item) {
        Intent data = new Intent();
        data.putExtra(ARG_SELECT_DATA_REGIONS_ITEM, item);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
