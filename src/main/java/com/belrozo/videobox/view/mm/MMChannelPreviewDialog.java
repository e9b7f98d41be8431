/*
 * show stores the channel id, the name and a result key in the arguments and shows the dialog
 * under a fixed tag, so the values survive recreation. onCreateDialog reads them back into an
 * alert titled with the name. Both buttons reply through sendResult, which posts to the parent
 * fragment manager under the stored key.
 */
package com.belrozo.videobox.view.mm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The preview of a public channel the user is not in: its name, with Join and Cancel. Joining hands the
 * channel ("room", an MMZoomXMPPRoom) back under the request key; cancelling hands back an empty result.
 */
public class MMChannelPreviewDialog extends BaseDialogFragment {
    private static final String TAG = "MMChannelPreviewDialog";
    private static final String ARG_GROUP_ID = "groupId";
    private static final String ARG_GROUP_NAME = "groupName";
    private static final String ARG_REQUEST_KEY = "requestKey";

    public static void show(FragmentManager fragmentManager, String groupId, String groupName, String requestKey,
                            int requestCode) {
        MMChannelPreviewDialog dialog = new MMChannelPreviewDialog();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        args.putString(ARG_GROUP_NAME, groupName);
        args.putString(ARG_REQUEST_KEY, requestKey);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was created without the bundle that show sets.
        Bundle args = requireArguments();
        String groupName = args.getString(ARG_GROUP_NAME);
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(groupName)
                .setMessage(getString(R.string.zm_hchat_channel_preview_message, groupName))
                .setPositiveButton(R.string.zm_hchat_channel_join, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle result = new Bundle();
                        // Only the id and the name come from the arguments; the other room fields
                        // are fixed values.
                        result.putSerializable("room",
                                new MMZoomXMPPRoom(args.getString(ARG_GROUP_ID), groupName, "", 0, false));
                        sendResult(result);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty bundle marks a cancel: a listener can tell it from a join by
                        // the missing "room" entry.
                        sendResult(new Bundle());
                    }
                })
                .create();
    }

    private void sendResult(Bundle result) {
        // The key is read again from the arguments, and the result goes to the parent manager,
        // where the opener registers its listener for that key.
        getParentFragmentManager().setFragmentResult(requireArguments().getString(ARG_REQUEST_KEY), result);
    }
}
