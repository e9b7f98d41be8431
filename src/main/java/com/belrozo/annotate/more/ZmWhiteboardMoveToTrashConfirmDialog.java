/*
 * Shows a cancelable alert that asks for confirmation before a whiteboard document is moved to
 * trash. newInstance stores the document name in the fragment arguments. onCreateDialog reads the
 * name back and builds the alert, and its positive button passes that name to
 * ZmAnnoUtils.moveToTrash. dismissDialog finds the fragment by its class-name tag and closes it.
 * Because the name lives in the arguments, it is still available when the fragment is re-created.
 */
package com.belrozo.annotate.more;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUtils;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ZmWhiteboardMoveToTrashConfirmDialog extends BaseDialogFragment {
    /**
     * dismissDialog finds the dialog only if it was added under this same fully qualified
     * class-name tag.
     */
    private static final String TAG_NAME = ZmWhiteboardMoveToTrashConfirmDialog.class.getName();

    private static final String ARG_DOC_NAME = "doc_name";


    public static void dismissDialog(FragmentActivity fragmentActivity) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_NAME);
        // Nothing happens when no fragment has the tag, or when the tagged fragment is of another
        // type.
        if (fragment instanceof ZmWhiteboardMoveToTrashConfirmDialog) {
            ((ZmWhiteboardMoveToTrashConfirmDialog) fragment).dismiss();
        }
    }

    public static ZmWhiteboardMoveToTrashConfirmDialog newInstance(String docName) {
        ZmWhiteboardMoveToTrashConfirmDialog dlg = new ZmWhiteboardMoveToTrashConfirmDialog();
        dlg.setCancelable(true);
        Bundle args = new Bundle();
        // The name is stored as given, including null, and reaches moveToTrash unchanged.
        args.putString(ARG_DOC_NAME, docName);
        dlg.setArguments(args);
        return dlg;
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // onCreateDialog must return a non-null Dialog, so a placeholder is returned when
        // arguments are missing or the fragment is detached.
        if (args == null || getActivity() == null) {
            return createEmptyDialog();
        }

        ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
        // Without an annotation instance there is nothing to act on, so the fragment dismisses
        // itself and still returns a placeholder.
        if (zmAnnotationInstance == null) {
            dismiss();
            return createEmptyDialog();
        }

        // The name is read into a final local so the click listener below can capture it.
        final String docName = args.getString(ARG_DOC_NAME);

        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.zm_whiteboard_more_actions_move_to_trash_confirm_msg_385207));
        builder.setTitle(R.string.zm_whiteboard_more_actions_move_to_trash_385207);

        builder.setPositiveButton(R.string.zm_whiteboard_more_actions_move_to_trash_385207,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZmAnnoUtils.moveToTrash(docName);
                    }
                });

        // Cancel has no listener, so it never triggers the trash action.
        builder.setNegativeButton(R.string.zm_btn_cancel_160917, null);

        return builder.create();
    }

}
