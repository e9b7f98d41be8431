/*
 * Reads the offered countries from the argument bundles into countries and shows them as a
 * multiple-choice list, checked according to each item's flag. On Done it compares the list's
 * checks with those starting flags and produces two lists, the newly checked and the newly
 * unchecked codes. These go to onDialInCountriesSelected, which a subclass may override instead of
 * finishing with an activity result. Close hides the keyboard and finishes without a result.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Chooses countries from those offered ("ARG_DIALIN_COUNTRIES", one parcel item each, checked or
 * not; "ARG_DIALIN_SELECT_COUNTRIES" the ones chosen so far) and reports what to add and what to
 * remove rather than a full list: by default as the activity result, under
 * RESULT_ARG_ADD_DIALIN_COUNTRIES and RESULT_ARG_MINUS_DIALIN_COUNTRIES.
 */
public class ZmBaseSelectDialInCountryFragment extends BaseDialogFragment implements View.OnClickListener {

    /** One offered country (its code) and whether it is chosen. */
    public static class DialInCountryItem {
        /**
         * The country code; its display name is derived from it with the default locale.
         */
        final String country;
        /**
         * The starting state, which Done compares against to find changes.
         */
        boolean checked;

        public DialInCountryItem(String country, boolean checked) {
            this.country = country;
            this.checked = checked;
        }

        /** The item as it travels in a fragment's arguments. */
        public Bundle toParcelItem() {
            // The keys country and checked are the ones onViewCreated reads back.
            Bundle bundle = new Bundle();
            bundle.putString("country", country);
            bundle.putBoolean("checked", checked);
            return bundle;
        }
    }

    @Nullable
    protected View closeButton;
    private final ArrayList<DialInCountryItem> countries = new ArrayList<>();
    @Nullable
    private ListView countryList;

    /**
     * Subclasses may swap the layout. The list and buttons are looked up by listCountries, btnDone
     * and btnClose, and any missing one is skipped.
     */
    protected int getLayoutResId() {
        return R.layout.zm_select_dialin_country;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first so a recreated view does not list countries twice.
        countries.clear();
        Bundle args = getArguments();
        ArrayList<Parcelable> items = args == null ? null : args.getParcelableArrayList("ARG_DIALIN_COUNTRIES");
        for (int i = 0; items != null && i < items.size(); i++) {
            // Each item is cast to Bundle, the form that toParcelItem writes.
            Bundle item = (Bundle) items.get(i);
            countries.add(new DialInCountryItem(item.getString("country"), item.getBoolean("checked")));
        }
        List<String> names = new ArrayList<>();
        for (DialInCountryItem item : countries) {
            // Display names use a Locale with an empty language, so only the country part is
            // named, in the default locale's language.
            names.add(new Locale("", item.country).getDisplayCountry());
        }
        countryList = view.findViewById(R.id.listCountries);
        if (countryList != null) {
            countryList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            countryList.setAdapter(new ArrayAdapter<>(view.getContext(),
                    android.R.layout.simple_list_item_multiple_choice, names));
            for (int i = 0; i < countries.size(); i++) {
                countryList.setItemChecked(i, countries.get(i).checked);
            }
        }
        View done = view.findViewById(R.id.btnDone);
        if (done != null) {
            done.setOnClickListener(this);
        }
        closeButton = view.findViewById(R.id.btnClose);
        // Subclasses may wire the close button differently by overriding setupCloseClickListener.
        setupCloseClickListener();
    }

    protected void setupCloseClickListener() {
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnDone) {
            ArrayList<String> toAdd = new ArrayList<>();
            ArrayList<String> toRemove = new ArrayList<>();
            // Only changes count. With A checked and B unchecked at the start, unchecking A and
            // checking B gives add [B] and remove [A]; unchanged rows are left out, and without a
            // list both stay empty.
            for (int i = 0; countryList != null && i < countries.size(); i++) {
                boolean checked = countryList.isItemChecked(i);
                if (checked && !countries.get(i).checked) {
                    toAdd.add(countries.get(i).country);
                } else if (!checked && countries.get(i).checked) {
                    toRemove.add(countries.get(i).country);
                }
            }
            onDialInCountriesSelected(toAdd, toRemove);
        } else if (id == R.id.btnClose) {
            onCancelClicked();
        }
    }

    protected void onDialInCountriesSelected(@Nullable ArrayList<String> toAdd, @Nullable ArrayList<String> toRemove) {
        Intent data = new Intent();
        data.putStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES", toAdd);
        data.putStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES", toRemove);
        // Both lists go back with RESULT_OK, even when they are empty.
        finishFragment(Activity.RESULT_OK, data);
    }

    protected void onCancelClicked() {
        hideKeyboard();
        finishFragment(true);
    }

    protected void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getActivity(), getView());
    }
}
