/*
 * Presents an incoming call invitation and routes acceptance either into the current meeting or
 * into the launch flow. showInvitation stores the invitation as serialized bytes under
 * "invitation". It tags the fragment with the class name, which dismissForMeeting uses to find it
 * again. acceptIncomingCall acts only when the host activity is a ConfActivityHost.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.uicommon.activity.ZMActivity;

public class IncomingCallDialog extends BaseIncomingCallDialog {


    public static void showInvitation(ZMActivity activity,
                                      PTAppProtos.InvitationItem invitationItem) {
        try {
            Bundle args = new Bundle();
            args.putSerializable("invitation", invitationItem.toByteArray());

            IncomingCallDialog dlg = new IncomingCallDialog();
            dlg.setArguments(args);

            dlg.show(activity.getSupportFragmentManager(), IncomingCallDialog.class.getName());
        } catch (Exception e) {
        }
    }

    public static void dismissForMeeting(ZMActivity activity, long meetingNumber) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        IncomingCallDialog dlg = (IncomingCallDialog) fm.findFragmentByTag(IncomingCallDialog.class.getName());
        if (dlg == null) {
            return;
        }

        // Only an invitation for the same meeting number is dismissed; a dialog with no invitation
        // item, or one for another meeting, stays open.
        if (dlg.invitationItem != null && dlg.invitationItem.getMeetingNumber() == meetingNumber) {
            dlg.dismiss();
        }
    }

    @Override
    protected void acceptIncomingCall(PTAppProtos.InvitationItem item) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ConfActivityHost)) {
            return;
        }

        // If already in a meeting, the call goes to ConfViewModel, and a missing view model is
        // reported as an error instead of being accepted. Otherwise IntegrationActivity accepts
        // the call and ConfActivityHelper is notified afterwards.
        if (MeetingStateUtils.isInMeeting()) {
            ConfViewModel viewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, ConfViewModel.class.getName());
            if (viewModel != null) {
                viewModel.acceptNewIncomingCall(item);
            } else {
                DebugUtils.reportError("acceptNewIncomingCall");
            }
        } else {
            IntegrationActivity.acceptCall(activity, item);
            ConfActivityHelper.onIncomingCallAccepted((ConfActivityHost) activity);
        }
    }
}
