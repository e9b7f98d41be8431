/*
 * Shows a region-selection screen as a tablet dialog that a tap outside cannot close, and returns
 * the chosen item through the fragment result API. showDialog attaches it under its class-name
 * tag. onApply copies the launch arguments, adds the selection and a close action, and posts that
 * bundle under two result keys on the manager from getFragmentManagerByType(1), then dismisses the
 * dialog. openCountrySelector packs the available and preselected countries into route arguments
 * and opens the country picker. When the fragment is hosted in an AlertDialog, onViewCreated pads
 * the content and resizes the dialog on each layout pass.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.BaseRegionSelectFragment;
import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.DialInCountryItem;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.MeetingTemplateUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ApproveRegionsDialogFragment extends BaseRegionSelectFragment {

    public static void showDialog(
            FragmentManager fragmentManager,
            Bundle args) {
        // The same tag goes to shouldShow and to showNow, so the check and the shown instance
        // refer to one fragment entry.
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            ApproveRegionsDialogFragment f = new ApproveRegionsDialogFragment();
            f.setArguments(args);
            // showNow commits the transaction at once, so the fragment is attached when this
            // method returns.
            f.showNow(fragmentManager, getFragmentTag());
        }
    }

    @Override
    protected void onApply(ApproveOrBlockRegionsOptionParcelItem selectedItem) {
        // The arguments are the base of the result, so without them nothing is posted and the
        // dialog stays open.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // Copying the arguments keeps every key the opener passed in next to the new entries, and
        // leaves the fragment's own arguments unchanged.
        Bundle resultBundle = new Bundle(args);
        resultBundle.putParcelable("RESULT_SELECT_REGIONS_ITEM", selectedItem);
        // TabletScheduleFragment acts on a routed result only when route_action holds this value.
        resultBundle.putString("route_action", "fragment_route_close_from_dialog");
        // 设置目标页面所在FragmentResultKey
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            // One bundle goes to both keys, so it reaches whichever screen has a listener for
            // either key on this manager.
            fragmentManager.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", resultBundle);
            fragmentManager.setFragmentResult(TabletScheduleFragment.FRAGMENT_ROUTE_KEY, resultBundle);
        }
        // When the fragment is embedded rather than shown as a dialog, it stays in place after
        // applying.
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            // Only the bottom edge gets padding, sized from the large-margin dimension.
            view.setPadding(0, 0, 0, requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
            // The dialog is resized on every layout change, so its size follows content that grows
            // or shrinks after the first layout.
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
        // A tap outside does not close the dialog, so the selection ends through onApply or
        // another explicit close.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static final String getFragmentTag() {
        return ApproveRegionsDialogFragment.class.getName();
    }

    @Override
    protected void openCountrySelector(ArrayList<DialInCountryItem> countries,
                                       List<String> selectedCountryCodes) {
        if (!isAdded()) {
            return;
        }
        // The route arguments name this fragment's tag as the opener and pass 1 and true through
        // as given.
        Bundle arguments = MeetingTemplateUtils.fillRouteArguments(new Bundle(),
                getFragmentTag(), 1, true);
        // Each country is converted to its parcel form, and a null list gives an empty list rather
        // than a missing key.
        ArrayList list = new ArrayList<>();
        if (countries != null) {
            for (int i = 0; i < countries.size(); i++) {
                list.add(countries.get(i).toParcelItem());
            }
        }
        arguments.putParcelableArrayList("ARG_DIALIN_COUNTRIES", list);
        // 选中的国家
        ArrayList<String> selected = new ArrayList<>();
        // A null or empty selection still stores an empty list under the key.
        if (selectedCountryCodes != null && !selectedCountryCodes.isEmpty()) {
            selected.addAll(selectedCountryCodes);
        }
        arguments.putStringArrayList("ARG_DIALIN_SELECT_COUNTRIES",
                selected);
        // The picker opens on the parent manager, next to this dialog and not inside it.
        TabletSelectDialInCountryFragment.showFragment(getParentFragmentManager(), arguments);
    }
}
