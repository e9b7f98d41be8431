/*
 * Opens TemplateOptionFragment with the current template and the user id. It returns the picked
 * TemplateItem under the same key it came in under.
 */
package com.belrozo.videobox;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.schedule.TemplateOptionFragment;
import com.belrozo.videobox.ptapp.TemplateItem;

/** The meeting template choice, handed back in the result extra ARG_SELECT_TEMPLATE_ITEM. */
public class TemplateOptionActivity extends ScheduleOptionActivity {
    public static final String ARG_SELECT_TEMPLATE_ITEM = "ARG_SELECT_TEMPLATE_ITEM";

    /**
     * The current item and the user id travel as extras that showOption reads back.
     */
    public static void show(Fragment fragment, int requestCode, TemplateItem item, String userId) {
        show(fragment, TemplateOptionActivity.class, requestCode,
                new Intent().putExtra(ARG_SELECT_TEMPLATE_ITEM, item).putExtra(ARG_USER_ID, userId));
    }

    @Override
    protected void showOption(Intent intent) {
        // A missing extra gives a null item, which is passed on to the fragment as is.
        TemplateItem item = intent.getParcelableExtra(ARG_SELECT_TEMPLATE_ITEM);
        TemplateOptionFragment.show(this, item, intent.getStringExtra(ARG_USER_ID));
    }

    /**
     * The result holds only the chosen item under ARG_SELECT_TEMPLATE_ITEM, with RESULT_OK from
     * finishWith.
     */
    public void onTemplateSelected(TemplateItem item) {
        finishWith(new Intent().putExtra(ARG_SELECT_TEMPLATE_ITEM, item));
    }
}
