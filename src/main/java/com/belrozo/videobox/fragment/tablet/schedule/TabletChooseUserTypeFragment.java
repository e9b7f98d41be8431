/*
 * Shows a list for choosing the user type as a tablet dialog, and returns the chosen
 * authentication item through fragment results rather than a direct callback. showFragment creates
 * the dialog only when shouldShow allows it for the class-name tag, and the view set-up fixes its
 * width, padding and resizing. onAuthItemSelected copies the incoming arguments, adds the
 * selection and a close-from-dialog route action, posts them and then dismisses. Choosing domains
 * opens a separate domain list dialog in the parent fragment manager.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.ZmBaseScheduleChooseUserTypeFragment;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.utils.meeting.MeetingTemplateUtils;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class TabletChooseUserTypeFragment extends ZmBaseScheduleChooseUserTypeFragment {

    /**
     * showNow commits synchronously, so the dialog is attached when this returns; when shouldShow
     * refuses, the bundle is simply dropped.
     */
    public static void showFragment(@NonNull FragmentManager fragmentManager, @Nullable Bundle bundle) {
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            TabletChooseUserTypeFragment dialog = new TabletChooseUserTypeFragment();
            dialog.setArguments(bundle);
            dialog.showNow(fragmentManager, getFragmentTag());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createDialogWithWidth(requireContext(), 0.7F);
        // Touching outside does not cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        // Only an AlertDialog shown as a dialog gets the bottom padding, the content view and the
        // resize listener; an embedded instance keeps the base class layout.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
            // Every layout pass of the content, for example when the list grows, calls
            // adjustDialogSize again.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }
    }

    @Override
    protected void onAuthItemSelected(@Nullable LoginMeetingAuthItem authItem) {
        Bundle args = getArguments();
        // With no arguments, or once detached, nothing is posted and the dialog stays open.
        if (args != null) {
            if (isAdded()) {
                // The copy carries every original key plus the new ones and leaves this fragment's
                // own arguments unchanged.
                Bundle newArgs = new Bundle(args);
                newArgs.putParcelable("extra_meeting_auth_item", authItem);
                newArgs.putString("route_action", "fragment_route_close_from_dialog");
                FragmentManager fm = getFragmentManagerByType(1);
                if (fm != null) {
                    // The same bundle is posted under both request keys, so the PMI edit dialog or
                    // the schedule screen can receive it. If the manager is null, the result is
                    // lost but the dialog still closes.
                    fm.setFragmentResult(TabletPmiEditDialogFragment.PMI_EDIT_FRAGMENT_ROUTE, newArgs);
                    fm.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", newArgs);
                }
                super.dismiss();
            }
        }
    }

    @Override
    protected void showDomainListDialog(@Nullable String specifiedDomains, boolean domainEditLocked, @Nullable String userId) {
        if (!isAdded()) {
            return;
        }
        Bundle args = new Bundle();
        // The helper's return value replaces args; it is given this fragment's tag and the code
        // 2007 so the domain result can be routed back.
        args = MeetingTemplateUtils.buildRouteArguments(args, getFragmentTag(), 2007, true);
        args.putString("extra_specified_domains", specifiedDomains);
        args.putBoolean("extra_domain_edit_lock", domainEditLocked);
        args.putString("arg_user_id", userId);
        TabletDomainListFragment.showFragment(getParentFragmentManager(), args);
    }

    public static final String getFragmentTag() {
        return TabletChooseUserTypeFragment.class.getName();
    }
}
