/*
 * Builds the audio-option screen in code: a single-choice list of audio types, a dial-in countries
 * line shown only for telephone or both, and a Done button. onCreate takes the working
 * AudioOptionParcelItem from saved state or arguments. List taps and country results change it,
 * onSaveInstanceState keeps it, and Done passes it to onApply. Tapping the countries line builds
 * one checkable item per available country and calls openCountrySelector; the answer is merged in
 * onActivityResult. A subclass supplies the country screen and the final answer by overriding the
 * hooks at the end.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The audio of a meeting being scheduled: computer audio, telephone, both, or a third-party service,
 * and, with telephone, the dial-in countries (opened through openCountrySelector, answered under
 * request code 1 as countries to add and to remove). Done hands the choice to onApply.
 */
public abstract class BaseAudioOptionFragment extends BaseDialogFragment {
    /**
     * A country result is merged only when it comes back with this request code.
     */
    private static final int REQUEST_COUNTRY = 1;

    /**
     * Starts as a fresh item so the views always have one even without arguments; onCreate
     * replaces it when a saved or passed item exists.
     */
    private AudioOptionParcelItem audioOptionItem = new AudioOptionParcelItem();
    /**
     * Null until onCreateView builds it, and refreshDialInCountries returns early while it is
     * null.
     */
    @Nullable
    private TextView txtDialInCountries;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so choices made before a re-creation are kept rather
        // than reset to the item first passed in.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        // Both sources are read under the same key that onSaveInstanceState writes.
        AudioOptionParcelItem item = args == null ? null : args.getParcelable("ARG_SELECT_AUDIO_OPTION_ITEM");
        if (item != null) {
            audioOptionItem = item;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ListView types = new ListView(context);
        types.setId(R.id.listAudioType);
        types.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        types.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice,
                context.getResources().getStringArray(R.array.zm_schedule_audio_types)));
        // The stored audio type is used directly as the list position, so type values must follow
        // the order of zm_schedule_audio_types.
        types.setItemChecked(audioOptionItem.getmSelectedAudioType(), true);
        types.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position becomes the audio type, and the countries line is then shown or
            // hidden for it.
            audioOptionItem.setmSelectedAudioType(position);
            refreshDialInCountries();
        });
        txtDialInCountries = new TextView(context);
        txtDialInCountries.setId(R.id.txtDialInCountries);
        txtDialInCountries.setOnClickListener(v -> {
            // Each available country becomes an item, checked when already selected: available [A,
            // B, C] with selected [B] gives A unchecked, B checked and C unchecked.
            ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> items = new ArrayList<>();
            List<String> selected = audioOptionItem.getmSelectedDialInCountries();
            for (String country : audioOptionItem.getmAllDialInCountries()) {
                items.add(new ZmBaseSelectDialInCountryFragment.DialInCountryItem(country, selected.contains(country)));
            }
            // The selected countries go in as the second argument, which openCountrySelector names
            // allAllowCountries.
            openCountrySelector(items, selected);
        });
        Button done = new Button(context);
        done.setId(R.id.btnBack);
        done.setText(R.string.zm_btn_done_43757);
        // Done passes the fragment's own item object, the same one this screen keeps editing.
        done.setOnClickListener(v -> onApply(audioOptionItem));
        content.addView(types);
        content.addView(txtDialInCountries);
        content.addView(done);
        // Run once at build time so the line's visibility and text match the restored type from
        // the start.
        refreshDialInCountries();
        return content;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key onCreate reads, so the current choice survives re-creation.
        outState.putParcelable("ARG_SELECT_AUDIO_OPTION_ITEM", audioOptionItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with data under this request code is merged; anything else
        // leaves the selection unchanged.
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            // A new list is edited and then set on the item in one call.
            List<String> countries = new ArrayList<>(audioOptionItem.getmSelectedDialInCountries());
            ArrayList<String> minus = data.getStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES");
            ArrayList<String> add = data.getStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES");
            // Removals run before additions, and additions skip countries already present, so no
            // duplicates arise. For example, selected [A, B] with minus [B] and add [C, A] gives
            // [A, C].
            if (minus != null) {
                countries.removeAll(minus);
            }
            for (int i = 0; add != null && i < add.size(); i++) {
                if (!countries.contains(add.get(i))) {
                    countries.add(add.get(i));
                }
            }
            audioOptionItem.setmSelectedDialInCountries(countries);
            refreshDialInCountries();
        }
    }

    /** Dial-in countries matter only when attendees may call in by telephone. */
    private void refreshDialInCountries() {
        if (txtDialInCountries == null) {
            return;
        }
        int type = audioOptionItem.getmSelectedAudioType();
        // Only telephone and both show the countries line. Any other type sets it to GONE, so it
        // takes no space.
        boolean telephone = type == AudioOptionParcelItem.AUDIO_TELEPHONY || type == AudioOptionParcelItem.AUDIO_BOTH;
        txtDialInCountries.setVisibility(telephone ? View.VISIBLE : View.GONE);
        // The text is refreshed even while hidden, so it is current if the type switches back;
        // selected [US, CA] fills the template with "US, CA".
        txtDialInCountries.setText(getString(R.string.zm_schedule_dial_in_countries,
                TextUtils.join(", ", audioOptionItem.getmSelectedDialInCountries())));
    }

    /** The choice is done; the tablet dialog answers it in onAudioOptionSelected. */
    protected void onApply(AudioOptionParcelItem audioOptionItem) {
        onAudioOptionSelected(audioOptionItem);
    }

    /** Opens the dial-in countries; the tablet dialog opens them in onDialInCountriesSelected. */
    public void openCountrySelector(ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> countryItems,
            List<String> allAllowCountries) {
        // The default just calls onDialInCountriesSelected, which is empty here, so a subclass
        // must override one of the two for the line tap to open anything.
        onDialInCountriesSelected(countryItems, allAllowCountries);
    }

    /**
     * Empty by default, so Done does nothing unless a subclass overrides this method or onApply.
     */
    protected void onAudioOptionSelected(AudioOptionParcelItem selectedItem) {
    }

    public void onDialInCountriesSelected(ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> countries,
            List<String> selectedCountryCodes) {
    }
}
