/*
 * Packs dial-in country items into argument bundles and starts the country chooser page for a
 * result under the caller's request code. It uses the keys that ZmBaseSelectDialInCountryFragment
 * reads.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import java.util.ArrayList;
import java.util.List;

/** Opens the country chooser on its own page for a result, with the offered and chosen countries. */
final class CountrySelectLauncher {
    private CountrySelectLauncher() {
    }

    static void show(Fragment fragment, int requestCode,
            ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> countryItems, List<String> selectedCountries) {
        ArrayList<Bundle> items = new ArrayList<>();
        // A null item list gives an empty country list.
        for (int i = 0; countryItems != null && i < countryItems.size(); i++) {
            items.add(countryItems.get(i).toParcelItem());
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("ARG_DIALIN_COUNTRIES", items);
        // The selection is copied, and a null selection becomes an empty list.
        args.putStringArrayList("ARG_DIALIN_SELECT_COUNTRIES",
                selectedCountries == null ? new ArrayList<>() : new ArrayList<>(selectedCountries));
        SimpleActivity.show(fragment, ZmBaseSelectDialInCountryFragment.class.getName(), args, requestCode);
    }
}
