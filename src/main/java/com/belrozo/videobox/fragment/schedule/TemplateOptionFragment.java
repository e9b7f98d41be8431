/*
 * Creates a template-picking dialog and passes the chosen template to its host activity. show
 * stores the selected template item and user id in the arguments under fixed keys, then adds the
 * fragment to the activity's support fragment manager.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.TemplateOptionActivity;
import com.belrozo.videobox.ptapp.TemplateItem;

import us.zoom.uicommon.activity.ZMActivity;

public class TemplateOptionFragment extends TemplateSelectFragment {
    private static final String TAG = "ZmTemplateOptionFragment";
    
    public static void show(ZMActivity zMActivity, TemplateItem templateItem, String str) {
        DialogFragment templateOptionFragment = new TemplateOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_SELECT_TEMPLATE_ITEM", templateItem);
        bundle.putString("ARG_USER_ID", str);
        templateOptionFragment.setArguments(bundle);
        zMActivity.getSupportFragmentManager().beginTransaction().add(16908290, templateOptionFragment, TemplateOptionFragment.class.getName()).commit();
    }
    
    /**
     * Overrides the base hook. The pick reaches the host only when it is a TemplateOptionActivity;
     * any other host, or a detached fragment whose activity is null, drops it silently.
     */
    @Override
    protected void onTemplateSelected(TemplateItem templateItem) {
        FragmentActivity activity = getActivity();
        if (activity instanceof TemplateOptionActivity) {
            ((TemplateOptionActivity) activity).onTemplateSelected(templateItem);
        }
    }
}
