/*
 * Shows a conference dialog for renaming a participant and closes it as soon as the conference
 * reports a change to the participant-rename setting. The two static entry points differ only in
 * the identifier they put into the fragment arguments: a numeric user ID with a waiting-room flag,
 * or a Jid. A "type" value of 1 or 2 marks which one was used. onCreateDialog registers the
 * command observer before the base class builds the dialog, and onDestroyView clears it again.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;

public class ChangeScreenNameDialog extends ConfDialogBase {

    private static final String TAG = "ZmNewChangeScreenNameDialog";

    /**
     * Holds the command observers registered in observeStatus; onDestroyView clears it so the
     * callbacks stop with the view.
     */
    private CommandLiveData liveDataHub = new CommandLiveData();

    public ChangeScreenNameDialog() {
        super();
    }

    /**
     * Maps each command code to its observer and registers the map against the host activity and
     * the fragment's lifecycle owner. Any non-null value dismisses the dialog, whether the rename
     * permission was turned on or off.
     */
    private void observeStatus() {
        SparseArray<Observer> callbacks = new SparseArray<>();
        // 161: allow-participant-rename status changed
        callbacks.put(161, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                // A null payload is reported as a debug error and otherwise ignored, so the dialog
                // stays open.
                if (enable == null) {
                    DebugUtils.throwNullPointer("CMD_CONF_ALLOW_PARTICIPANT_RENAME_STATUS_CHANGED");
                    return;
                }
                dismiss();
            }
        });
        liveDataHub.observeCmds(getActivity(), UIUtils.getFragmentLifecycleOwner(this), callbacks);
    }

    /**
     * Show the change screen name dialog for the given user.
     *
     * @param fragmentManager     Fragment Manager
     * @param userId              Zoom user ID
     * @param userName            User name
     * @param isUserInWaitingRoom is the user in the waiting room
     */
    public static void showForUser(
            @Nullable FragmentManager fragmentManager,
            long userId,
            @NonNull String userName,
            boolean isUserInWaitingRoom
    ) {
        // With no fragment manager nothing is shown and no error is raised; showDialog behaves the
        // same way.
        if (fragmentManager == null) {
            return;
        }
        ChangeScreenNameDialog dialog = new ChangeScreenNameDialog();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        // Type 1 marks the user-ID variant; showDialog stores type 2 together with a Jid instead.
        args.putInt("type", 1);
        args.putString("userName", userName);
        args.putBoolean("isUserInWaitingRoom", isUserInWaitingRoom);
        dialog.setArguments(args);
        // Both show methods use the same tag, so either dialog can be found by TAG.
        dialog.show(fragmentManager, TAG);
    }

    /**
     * Show the change screen name dialog for the given user.
     *
     * @param fragmentManager Fragment Manager
     * @param userJid         Jid of the user
     * @param userName        User name,
     */
    public static void showDialog(@Nullable FragmentManager fragmentManager, @NonNull String userJid, @NonNull String userName) {
        if (fragmentManager == null) {
            return;
        }
        ChangeScreenNameDialog dialog = new ChangeScreenNameDialog();
        Bundle args = new Bundle();
        args.putString("userJid", userJid);
        args.putInt("type", 2);
        args.putString("userName", userName);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    //-------------------------------------------------------------------------------
    // Android-Overrides Section
    //-------------------------------------------------------------------------------

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The observer is registered each time a dialog is created and released again in
        // onDestroyView.
        observeStatus();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Observers are cleared before the base class tears the view down, so no dismiss callback
        // reaches a destroyed view.
        liveDataHub.clear();
        super.onDestroyView();
    }

}
