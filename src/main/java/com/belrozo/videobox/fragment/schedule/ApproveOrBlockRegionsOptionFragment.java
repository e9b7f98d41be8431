/*
 * Shows a region-selection screen and passes the user's choice to the hosting activity. show
 * stores the regions item and user id in the fragment's arguments, which the base class reads back
 * when it builds its view, then adds the fragment on top of the activity's content view. When the
 * user confirms, the chosen item goes to the host only if the host is the regions-option activity;
 * otherwise it is dropped. Country editing goes through the shared launcher with REQUEST_COUNTRY.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;

public class ApproveOrBlockRegionsOptionFragment extends BaseRegionSelectFragment {

    private static final String TAG = "ZmApproveOrBlockRegionsFragment";

    public ApproveOrBlockRegionsOptionFragment() {
    }

    public static void show(@NonNull ZMActivity parentActivity, @Nullable ApproveOrBlockRegionsOptionParcelItem regionsItem,
            String userId) {
        ApproveOrBlockRegionsOptionFragment fragment = new ApproveOrBlockRegionsOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_REGIONS_ITEM, regionsItem);
        bundle.putString(ARG_USER_ID, userId);
        fragment.setArguments(bundle);

        // Added rather than replaced, so the activity's existing content stays beneath it, and
        // tagged with the class name so the fragment manager can find it.
        parentActivity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, ApproveOrBlockRegionsOptionFragment.class.getName())
                .commit();
    }

    @Override
    protected void onApply(ApproveOrBlockRegionsOptionParcelItem regionsItem) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ApproveOrBlockRegionsOptionActivity) {
            ((ApproveOrBlockRegionsOptionActivity) activity).onSelectRegionsOption(regionsItem);
        }
    }

    @Override
    protected void openCountrySelector(ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> countryItems,
            List<String> selectedCountries) {
        CountrySelectLauncher.show(ApproveOrBlockRegionsOptionFragment.this,
                REQUEST_COUNTRY, countryItems, selectedCountries);
    }
}
