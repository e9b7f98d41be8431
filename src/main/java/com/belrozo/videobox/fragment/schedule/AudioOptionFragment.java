/*
 * Shows an audio-option screen built on the shared audio-option base. show packs the chosen audio
 * item and user id into the arguments and adds the fragment over the activity's content view. The
 * confirmed item is handed to the host only when the host is the audio-option activity. Country
 * editing opens the shared launcher with request code 1.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.AudioOptionActivity;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;

public class AudioOptionFragment extends BaseAudioOptionFragment {

    private static final String TAG = "ZmAudioOptionFragment";

    public AudioOptionFragment() {
    }

    public static void show(@NonNull ZMActivity parentActivity, @Nullable AudioOptionParcelItem selectAudioOptionItem,
            String userId) {
        AudioOptionFragment fragment = new AudioOptionFragment();
        Bundle bundle = new Bundle();
        // These keys are plain string literals, so whatever reads the arguments must use exactly
        // the same spelling.
        bundle.putParcelable("ARG_SELECT_AUDIO_OPTION_ITEM", selectAudioOptionItem);
        bundle.putString("arg_user_id", userId);
        fragment.setArguments(bundle);

        parentActivity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, AudioOptionFragment.class.getName())
                .commit();
    }

    @Override
    protected void onApply(AudioOptionParcelItem audioOptionItem) {
        FragmentActivity activity = getActivity();
        if (activity instanceof AudioOptionActivity) {
            ((AudioOptionActivity) activity).onSelectAudioOption(audioOptionItem);
        }
    }

    @Override
    public void openCountrySelector(ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> countryItems,
            List<String> allAllowCountries) {
        CountrySelectLauncher.show(AudioOptionFragment.this,
                1, countryItems, allAllowCountries);
    }
}
