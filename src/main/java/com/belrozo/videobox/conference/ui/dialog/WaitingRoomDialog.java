/*
 * Keeps one prompt about waiting-room participants in step with the conference's on-hold user
 * list. notifyWaitingUsers picks a title by count and either updates a dialog already shown or
 * shows a new one tagged with the class name. An empty list dismisses any shown instance instead.
 * refreshWaitingRoom overrides CommonPromptDialog and forwards to the host activity's
 * ConfMainViewModel. The static dismiss closes every WaitingRoomDialog in a manager.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;

import java.util.List;

import us.zoom.videomeetings.R;

public class WaitingRoomDialog extends CommonPromptDialog {

    /**
     * Returns true if at least one instance was dismissed; a null manager returns false.
     */
    public static boolean dismiss(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        boolean isSuccess = false;
        // Every fragment is scanned rather than one tag lookup, so duplicate instances are all
        // closed.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof WaitingRoomDialog) {
                ((WaitingRoomDialog) fragment).dismiss();
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    public void notifyWaitingUsers(FragmentManager fragmentManager) {
        List<CmmUser> userList = ConfInstManager.getInstance().getConfObj().getClientOnHoldUserList();
        int userCount = userList.size();
        String title = null;
        // Example: one on-hold user uses the single-entry message with that user's screen name;
        // three users use the multiple-entry message with the number 3.
        if (userCount == 1) {
            CmmUser user = userList.get(0);
            // A null entry leaves any current dialog unchanged and shows nothing new.
            if (user == null) {
                return;
            }
            title = VideoBoxApplication.getNonNullInstance()
                    .getString(R.string.zm_waiting_room_one_entered_msg_153844, user.getScreenName());
        } else if (userCount > 1) {
            title = VideoBoxApplication.getNonNullInstance()
                    .getString(R.string.zm_waiting_room_multiple_entered_msg_153844, userCount);
        } else {
            if (isShown(fragmentManager)) {
                dismiss(fragmentManager);
            }
            return;
        }
        // A shown dialog is updated in place so a second prompt is not added.
        if (isShown(fragmentManager)) {
            updatePrompt(title, userCount);
        } else {
            showNewWaitingDialog(fragmentManager, title, userCount);
        }
    }

    private void showNewWaitingDialog(@Nullable FragmentManager fragmentManager, String title, int userCount) {
        if (fragmentManager == null) {
            return;
        }

        // show() only schedules the transaction; executing pending transactions adds the fragment,
        // and makes it findable by isShown, before updatePrompt runs.
        show(fragmentManager, WaitingRoomDialog.class.getName());

        fragmentManager.executePendingTransactions();

        updatePrompt(title, userCount);
    }

    @Override
    protected void refreshWaitingRoom() {
        FragmentActivity activity = getActivity();
        // The view model is looked up by class name for this activity; when none is found the
        // refresh is skipped.
        ConfMainViewModel confMainViewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
        if (confMainViewModel != null) {
            confMainViewModel.refreshWaitingRoom();
        }
    }

    public boolean isShown(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        // True when any fragment carries this class's tag; the cast does not affect the null test.
        return (WaitingRoomDialog) fragmentManager.findFragmentByTag(WaitingRoomDialog.class.getName()) != null;
    }

}
