package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.schedule.E2EOptionFragment;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Hosts the encryption choice (enhanced or end-to-end) of a meeting being scheduled and hands the choice
 * back to the fragment that asked for it, in the result extra ARG_SELECT_E2E_TYPE.
 */
public class E2EOptionActivity extends ZMActivity {
    public static final String ARG_SELECT_E2E_TYPE = "ARG_SELECT_E2E_TYPE";
    public static final String ARG_USER_ID = "ARG_USER_ID";

    public static void show(Fragment fragment, int requestCode, boolean isE2E, String userId) {
        Intent intent = new Intent(fragment.requireContext(), E2EOptionActivity.class);
        intent.putExtra(ARG_SELECT_E2E_TYPE, isE2E);
        intent.putExtra(ARG_USER_ID, userId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            E2EOptionFragment.showE2EOption(this, intent.getBooleanExtra(ARG_SELECT_E2E_TYPE, false),
                intent.getStringExtra(ARG_USER_ID));
        }
    }

    public void onE2ESelected(boolean isE2E) {
        Intent data = new Intent();
        data.putExtra(ARG_SELECT_E2E_TYPE, isE2E);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
