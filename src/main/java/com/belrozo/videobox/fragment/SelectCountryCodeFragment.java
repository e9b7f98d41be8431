/*
 * Shows a dialog listing the given countries and reports the tapped one to the calling fragment.
 * showForResult packs the list and the display flag into arguments, makes the caller the target
 * with the request code, and shows the dialog. onCreateDialog reads these back and builds one row
 * per country in the same order. On a tap it sends the matching CountryCodeItem with RESULT_OK to
 * the target, then dismisses.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.CountryCodeItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Picks a country for a phone number from the countries given: the one chosen goes back to the caller's
 * onActivityResult under the request code, as the "countryCode" extra.
 */
public class SelectCountryCodeFragment extends BaseDialogFragment {
    private static final String ARG_COUNTRIES = "countries";
    private static final String ARG_SHOW_CODE = "showCode";

    /** showCode: each country is listed with its calling code. */
    public static void showForResult(@NonNull Fragment caller, ArrayList<CountryCodeItem> countries, boolean showCode,
            int requestCode) {
        Bundle args = new Bundle();
        // The list travels as a Serializable in the arguments, so the dialog can be rebuilt from
        // them when it is re-created.
        args.putSerializable(ARG_COUNTRIES, countries);
        args.putBoolean(ARG_SHOW_CODE, showCode);
        SelectCountryCodeFragment fragment = new SelectCountryCodeFragment();
        fragment.setArguments(args);
        // The target fragment and request code stored here are what the tap handler later uses to
        // deliver the result.
        fragment.setTargetFragment(caller, requestCode);
        fragment.show(caller.getParentFragmentManager(), SelectCountryCodeFragment.class.getName());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Row positions equal this list's indices, which lets the click handler map which straight
        // back to an item.
        final ArrayList<CountryCodeItem> countries = (ArrayList<CountryCodeItem>) requireArguments().getSerializable(ARG_COUNTRIES);
        boolean showCode = requireArguments().getBoolean(ARG_SHOW_CODE);
        List<String> names = new ArrayList<>();
        for (CountryCodeItem item : countries) {
            // With showCode on, countryName "France" and countryCode "33" give the row "France
            // (+33)"; with it off, just "France".
            names.add(showCode ? item.countryName + " (+" + item.countryCode + ")" : item.countryName);
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_select_country_code)
                .setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, names),
                        (dialog, which) -> {
                            Fragment target = getTargetFragment();
                            // Without a target nothing is sent, but the dialog still closes.
                            if (target != null) {
                                Intent data = new Intent();
                                data.putExtra("countryCode", countries.get(which));
                                target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                            }
                            dismiss();
                        })
                .create();
    }
}
