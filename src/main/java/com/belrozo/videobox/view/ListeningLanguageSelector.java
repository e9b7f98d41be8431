/*
 * A dialog fragment that lists the listening languages of the default meeting. onCreateDialog
 * builds two parallel lists, language ids and display names, with the main audio first. A tap sets
 * the chosen id on InterpretationMgr and, if that is accepted, flags INTERPRETATION_CHANGE.
 */
package com.belrozo.videobox.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Chooses the language I listen in: the main audio or one of the meeting's languages; the
 * choice is set on the meeting's interpretation.
 */
public class ListeningLanguageSelector extends BaseDialogFragment {
    /**
     * A null activity shows nothing. The class name is the tag for both the shouldShow check and
     * show.
     */
    public static void show(@Nullable FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (shouldShow(fragmentManager, ListeningLanguageSelector.class.getName(), null)) {
            new ListeningLanguageSelector().show(fragmentManager, ListeningLanguageSelector.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final InterpretationMgr interpretationObj = ConfInstManager.getInstance().getDefaultConfInst().getInterpretationObj();
        final List<Integer> lans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // -1 goes with the main-audio name at index 0. Each row's index in names is also its index
        // in lans.
        lans.add(-1);
        names.add(getString(R.string.zm_language_interpretation_main_audio_140281));
        // Without an interpretation object, only the main-audio row is listed. For example,
        // language ids 3 and 7 give lans [-1, 3, 7], and tapping the third row sets 7.
        if (interpretationObj != null) {
            for (int lan : interpretationObj.getAllLanguageIds()) {
                lans.add(lan);
                names.add(interpretationObj.getInterpreteLanDetailByIntID(lan).getDisplayName());
            }
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_language_interpretation_listening_in)
                .setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, names),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // the meeting's interpretation views (my language in the status bar, an interpreter's "Listening in") show the choice
                                if (interpretationObj != null && interpretationObj.setInterpreterListenLan(lans.get(which))) {
                                    // Set only when the new language was accepted; a refused
                                    // choice just closes the dialog.
                                    ConfViewModelProvider.getInstance().getConfViewModel(getActivity()).getLiveDataManager()
                                            .getLiveData(ZmConfLiveDataType.INTERPRETATION_CHANGE).setValue(true);
                                }
                                // The dialog closes after every tap, whatever the outcome.
                                dismiss();
                            }
                        })
                .create();
    }
}
