/*
 * Receives the engine's answers about making a webinar user panelist or attendee again. A decline
 * shows the user's name in an OK dialog. A non-zero result shows the matching failure message, and
 * a zero result finishes the hosting activity. All messages go through tell, which drops them when
 * the fragment has no context.
 */
package com.belrozo.videobox.fragment;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The screen of a webinar user being made panelist (or attendee again), hosted by the meeting's simple screen
 * (SimpleInMeetingActivity), whose dialog session hands it the engine's answers: a decline or a failure is
 * told, a success closes the screen.
 */
public class PromotePanelistFragment extends Fragment {

    /** The attendee asked to become a panelist declined: I am told who. */
    public void onPromotePanelistDeclined(long userId) {
        CmmUser user = ConfInstManager.getInstance().getConfInst().getUserList().getUserById(userId);
        // A user who has already left the list produces no message.
        if (user != null) {
            tell(getString(R.string.zm_msg_promote_panelist_declined, user.getScreenName()));
        }
    }

    /** The result of making the user panelist (0: done). */
    public void onPromotePanelistResult(long ret) {
        onResult(ret, R.string.zm_msg_promote_panelist_failed);
    }

    /** The result of making the panelist attendee again (0: done). */
    public void onDePromotePanelist(long ret) {
        onResult(ret, R.string.zm_msg_depromote_panelist_failed);
    }

    private void onResult(long ret, int failedMessage) {
        // Example: 0 finishes the activity, if the fragment still has one; 5 or −1 shows the
        // failure text.
        if (ret != 0) {
            tell(getString(failedMessage));
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void tell(String message) {
        // Without a context, for example after detach, the message is dropped silently.
        if (getContext() != null) {
            new ZoomAlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(R.string.zm_btn_ok, null).show();
        }
    }
}
