package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.schedule.TemplateOptionFragment;
import com.belrozo.videobox.ptapp.TemplateItem;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Hosts the meeting template choice of a meeting being scheduled and hands the chosen template back
 * to the fragment that asked for it, in the result extra ARG_SELECT_TEMPLATE_ITEM.
 */
public class TemplateOptionActivity extends ZMActivity {
    public static final String ARG_SELECT_TEMPLATE_ITEM = "ARG_SELECT_TEMPLATE_ITEM";
    public static final String ARG_USER_ID = "ARG_USER_ID";

    public static void show(Fragment fragment, int requestCode, TemplateItem item, String userId) {
        Intent intent = new Intent(fragment.requireContext(), TemplateOptionActivity.class);
        intent.putExtra(ARG_SELECT_TEMPLATE_ITEM, item);
        intent.putExtra(ARG_USER_ID, userId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            TemplateItem item = intent.getParcelableExtra(ARG_SELECT_TEMPLATE_ITEM);
            TemplateOptionFragment.show(this, item, intent.getStringExtra(ARG_USER_ID));
        }
    }

    public void onTemplateSelected(TemplateItem item) {
        Intent data = new Intent();
        data.putExtra(ARG_SELECT_TEMPLATE_ITEM, item);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
