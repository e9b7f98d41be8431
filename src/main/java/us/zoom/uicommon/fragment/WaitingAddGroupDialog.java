/*
 * A waiting dialog made by its own factory, which stores the message id under the key
 * WaitingDialog reads.
 */
package us.zoom.uicommon.fragment;

import android.os.Bundle;

/** The "please wait" dialog while a group is made or members are added to it. */
public class WaitingAddGroupDialog extends WaitingDialog {

    public static WaitingAddGroupDialog newInstance(int messageId) {
        WaitingAddGroupDialog dialog = new WaitingAddGroupDialog();
        Bundle args = new Bundle();
        // Uses the same key as WaitingDialog.ARG_MESSAGE, so the inherited onCreateDialog finds
        // the message.
        args.putInt("message", messageId);
        dialog.setArguments(args);
        return dialog;
    }
}
