/*
 * Shows an audio-option screen as a tablet dialog and returns the chosen option through the
 * fragment result API. After showDialog attaches it under its class-name tag,
 * onAudioOptionSelected builds a result from a copy of the launch arguments plus the selection and
 * a close action. It posts that result under two route keys on the manager from
 * getFragmentManagerByType(1), then dismisses the dialog. onDialInCountriesSelected opens the
 * dial-in country picker with the available and selected countries. When the fragment is hosted in
 * an AlertDialog, onViewCreated pads the view and keeps the dialog sized to its layout.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.BaseAudioOptionFragment;
import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.DialInCountryItem;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.MeetingTemplateUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class AudioOptionDialogFragment extends BaseAudioOptionFragment {

    public static void showDialog(
            FragmentManager fragmentManager,
            Bundle args) {
        // The class-name tag is used both to check and to show, so they point at the same fragment
        // entry.
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            AudioOptionDialogFragment f = new AudioOptionDialogFragment();
            f.setArguments(args);
            f.showNow(fragmentManager, getFragmentTag());
        }
    }

    @Override
    protected void onAudioOptionSelected(AudioOptionParcelItem selectedItem) {
        // With no arguments there is nothing to base the result on, so the selection is dropped
        // and the dialog remains.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // A detached fragment posts nothing.
        if (!isAdded()) {
            return;
        }
        // The copy carries the opener's keys into the result and leaves this fragment's arguments
        // untouched.
        Bundle resultBundle = new Bundle(args);
        resultBundle.putParcelable("RESULT_SELECT_AUDIO_OPTION_ITEM", selectedItem);
        // This action value tells TabletScheduleFragment to handle the bundle as a result returned
        // from a closing dialog.
        resultBundle.putString("route_action", "fragment_route_close_from_dialog");
        // 设置目标页面所在FragmentResultKey
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            // The same bundle is sent under both keys; a listener for either key on this manager
            // receives it.
            fragmentManager.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", resultBundle);
            fragmentManager.setFragmentResult(TabletScheduleFragment.FRAGMENT_ROUTE_KEY, resultBundle);
        }
        // A dismissal happens only when the fragment is shown as a dialog.
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            // Padding is added at the bottom only, from the large-margin dimension.
            view.setPadding(0, 0, 0, requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
            // adjustDialogSize runs after each layout pass, so the dialog tracks content size
            // changes.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
        // Outside taps are ignored, so only a selection or an explicit close ends the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static final String getFragmentTag() {
        return AudioOptionDialogFragment.class.getName();
    }

    @Override
    public void onDialInCountriesSelected(ArrayList<DialInCountryItem> countries,
                                          List<String> selectedCountryCodes) {
        if (!isAdded()) {
            return;
        }
        // The route arguments record this fragment's tag as the opener and pass 1 and true through
        // as given.
        Bundle arguments = MeetingTemplateUtils.fillRouteArguments(new Bundle(),
                getFragmentTag(), 1, true);
        // A null country list produces an empty parcel list.
        ArrayList list = new ArrayList<>();
        if (countries != null) {
            for (int i = 0; i < countries.size(); i++) {
                list.add(countries.get(i).toParcelItem());
            }
        }
        arguments.putParcelableArrayList("ARG_DIALIN_COUNTRIES", list);
        // 选中的国家
        ArrayList<String> selected = new ArrayList<>();
        // An empty or null selection still stores an empty list under the selected-countries key.
        if (selectedCountryCodes != null && !selectedCountryCodes.isEmpty()) {
            selected.addAll(selectedCountryCodes);
        }
        arguments.putStringArrayList("ARG_DIALIN_SELECT_COUNTRIES", selected);
        // The picker is shown on the parent manager, as a sibling of this dialog.
        TabletSelectDialInCountryFragment.showFragment(getParentFragmentManager(), arguments);
    }
}
