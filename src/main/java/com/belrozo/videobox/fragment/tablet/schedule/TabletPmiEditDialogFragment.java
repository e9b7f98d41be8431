/*
 * Hosts the schedule edit form as a tablet dialog, opens each option picker through
 * MeetingTemplateUtils.showOptionFragment with its child fragment manager, and receives the
 * pickers' answers through fragment results. onViewCreated adjusts the panel margins and dialog
 * sizing, then registers a listener on PMI_EDIT_FRAGMENT_ROUTE in the child manager with this
 * fragment as the lifecycle owner. onRouteResult passes only close-from-dialog results to
 * handleDialogRouteResult. The listener is cleared on close, on selecting a scheduled meeting and
 * on view destruction; all three steps look up the child manager only while added.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.BaseScheduleEditFragment;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.MeetingTemplateUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

import us.zoom.proguard.KeyboardUtils;
import us.zoom.videomeetings.R;

public class TabletPmiEditDialogFragment extends BaseScheduleEditFragment {

    /**
     * Request key that the picker dialogs post to, and that this fragment listens on in its child
     * manager.
     */
    public static final String PMI_EDIT_FRAGMENT_ROUTE = "TABLET_PMI_EDIT_FRAGMENT_ROUTE";

    @Override
    protected void setContentBackground(@NonNull View content) {
        content.setBackgroundResource(R.color.zm_white);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Unlike the pickers, this does not call setCanceledOnTouchOutside, so outside-touch
        // behaviour is whatever createDialogWithWidth sets.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7F);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the fragment is no longer added, nothing is cleared here; the listener is then
        // removed when this lifecycle owner is destroyed.
        clearPmiEditResultListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        // Only an AlertDialog shown as a dialog gets the margin change, setView and resize
        // listener.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            View panel = view.findViewById(R.id.panelInfo);
            if (panel != null) {
                ViewGroup.LayoutParams lp = panel.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                    // Zeroing both side margins of panelInfo lets the panel span the dialog;
                    // nothing changes if the view is missing or its params have no margins.
                    marginLayoutParams.setMarginStart(0);
                    marginLayoutParams.setMarginEnd(0);
                    // Setting the params again makes the change take effect on the next layout.
                    panel.setLayoutParams(marginLayoutParams);
                }
            }
            ((AlertDialog) dialog).setView(view);
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }

        // Runs outside the dialog branch, so an embedded instance also receives picker results.
        // Registering again for the same key replaces the earlier listener rather than adding a
        // second one.
        registerResultListener(PMI_EDIT_FRAGMENT_ROUTE);
    }

    @Override
    protected void onCloseRequested(boolean finalResult) {
        // finalResult is not used; every close request hides the keyboard, stops listening and
        // dismisses.
        KeyboardUtils.hideSoftKeyboard(getActivity(), getView());
        // Cleared before dismiss so that no picker result arrives while the dialog is closing.
        clearPmiEditResultListener();

        dismiss();
    }

    private void onRouteResult(@NonNull String key, @NonNull Bundle bundle) {
        // Ignores keys other than PMI_EDIT_FRAGMENT_ROUTE.
        if (!key.equals(PMI_EDIT_FRAGMENT_ROUTE)) {
            return;
        }
        String action = bundle.getString("route_action");
        // Results with any other route_action, or none, are ignored.
        if ("fragment_route_close_from_dialog".equals(action)) {
            MeetingTemplateUtils.handleDialogRouteResult(this, bundle, getFragmentTag());
        }
    }

    @Override
    protected void onScheduledMeetingSelected(@Nullable ScheduledMeetingItem item) {
        KeyboardUtils.hideSoftKeyboard(getActivity(), getView());
        clearPmiEditResultListener();

        dismiss();
    }

    @Override
    public void onContactsSelected(@NonNull MMSelectContactsActivity.SelectContactsParamter paramter) {
        hideKeyboard();

        // When the fragment is detached, null is passed as the manager.
        MeetingTemplateUtils.showOptionFragment(getFragmentTag(), getChildFragmentManagerIfAdded(), paramter);
    }

    @Override
    public void onTrackingFieldSelected(@Nullable TrackingFieldInfo trackingField) {
        hideKeyboard();
        MeetingTemplateUtils.showOptionFragment(getFragmentTag(), getChildFragmentManagerIfAdded(), trackingField);
    }

    @Override
    public void onDataRegionsSelected(@Nullable DataRegionsParcelItem dataRegions, String routeTag) {
        hideKeyboard();
        // routeTag is passed through unchanged, together with the current selection.
        MeetingTemplateUtils.showOptionFragment(getFragmentTag(), getChildFragmentManagerIfAdded(), dataRegions, routeTag);
    }

    @Override
    public void onApproveOrBlockRegionsSelected(@Nullable ApproveOrBlockRegionsOptionParcelItem approveOrBlockRegions, String routeTag) {
        hideKeyboard();
        MeetingTemplateUtils.showOptionFragment(getFragmentTag(), getChildFragmentManagerIfAdded(), approveOrBlockRegions, routeTag);
    }

    @Override
    public void onAudioOptionSelected(@Nullable AudioOptionParcelItem audioOption, String routeTag) {
        hideKeyboard();
        MeetingTemplateUtils.showOptionFragment(getFragmentTag(), getChildFragmentManagerIfAdded(), audioOption, routeTag);
    }

    @Override
    public void onFlagOptionSelected(boolean value, String routeTag) {
        hideKeyboard();
        MeetingTemplateUtils.showOptionFragment(getFragmentTag(), getChildFragmentManagerIfAdded(), value, routeTag);
    }

    @Override
    public void onLoginAuthItemsSelected(String selectedExternalId, String selectedInternalId, @Nullable ArrayList<LoginMeetingAuthItem> authDomainItems, String routeTag) {
        hideKeyboard();
        MeetingTemplateUtils.showOptionFragment(getFragmentTag(), getChildFragmentManagerIfAdded(), selectedExternalId, selectedInternalId, authDomainItems, routeTag);
    }

    /**
     * Returns early without an activity or when not added, so getView is read only while attached.
     */
    private void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        KeyboardUtils.hideSoftKeyboard(activity, getView());
    }

    @Nullable
    private FragmentManager getChildFragmentManagerIfAdded() {
        if (isAdded()) {
            return getChildFragmentManager();
        }
        return null;
    }

    private void registerResultListener(@NonNull String key) {
        final FragmentManager fm =  getChildFragmentManagerIfAdded();
        if (fm == null) {
            return;
        }
        // With this fragment as the LifecycleOwner, results are delivered only while it is at
        // least started, and the listener is removed automatically when the fragment is destroyed.
        fm.setFragmentResultListener(key,
                this,
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        onRouteResult(requestKey, result);
                    }
                });
    }

    /**
     * Clears only the PMI edit key; other keys on the child manager are left registered.
     */
    private void clearPmiEditResultListener() {
        FragmentManager fm = getChildFragmentManagerIfAdded();
        if (fm != null) {
            fm.clearFragmentResultListener(PMI_EDIT_FRAGMENT_ROUTE);
        }
    }

    public static final String getFragmentTag() {
        return TabletPmiEditDialogFragment.class.getName();
    }
}
