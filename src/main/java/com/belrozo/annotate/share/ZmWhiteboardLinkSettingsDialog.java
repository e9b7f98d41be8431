/*
 * Shows a single-choice list with one label per link scope, each built for the given role and
 * account name. Tapping a label posts a fragment result to the parent fragment manager and closes
 * the dialog. The result carries the chosen scope, the unchanged role and the request code under
 * the share dialog's request key. show() stores all three inputs as arguments so they survive
 * recreation; onCreateDialog reads them back.
 */
package com.belrozo.annotate.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * Chooses who the whiteboard's share link lets in (its scope); the share dialog gets the scope and the link's role
 * as its result.
 */
public class ZmWhiteboardLinkSettingsDialog extends BaseDialogFragment {
    public static final String TAG_NAME = ZmWhiteboardLinkSettingsDialog.class.getName();
    private static final String ARG_SCOPE = "ARG_SCOPE";
    private static final String ARG_ROLE = "ARG_ROLE";
    private static final String ARG_ACCOUNT = "ARG_ACCOUNT";
    /**
     * Labels are built for scopes 0 to 2, so a list position equals the scope value.
     */
    private static final int SCOPE_COUNT = 3;

    public static void show(@NonNull FragmentManager fm, int scope, int role, String accountName) {
        Bundle args = new Bundle();
        args.putInt(ARG_SCOPE, scope);
        args.putInt(ARG_ROLE, role);
        args.putString(ARG_ACCOUNT, accountName);
        // Uses the same tag and arguments as the check, so shouldShow can match a dialog already
        // showing.
        if (BaseDialogFragment.shouldShow(fm, TAG_NAME, args)) {
            ZmWhiteboardLinkSettingsDialog dialog = new ZmWhiteboardLinkSettingsDialog();
            dialog.setArguments(args);
            // showNow adds the fragment synchronously rather than queuing the transaction.
            dialog.showNow(fm, TAG_NAME);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getContext();
        Bundle args = getArguments();
        if (context == null || args == null) {
            // Without a context or arguments there is nothing to build the list from.
            return createEmptyDialog();
        }
        // The role is read once and captured by the click handler, so every choice reports the
        // role the dialog was opened with.
        final int role = args.getInt(ARG_ROLE);
        CharSequence[] scopes = new CharSequence[SCOPE_COUNT];
        for (int scope = 0; scope < SCOPE_COUNT; scope++) {
            scopes[scope] = ZmWhiteboardShareHelper.getShareLinkString(context, scope, role, args.getString(ARG_ACCOUNT));
        }
        return new ZoomAlertDialog.Builder(context)
                .setSingleChoiceItems(scopes, args.getInt(ARG_SCOPE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle result = new Bundle();
                        // The share dialog uses this code to tell this result apart from others
                        // under the same request key.
                        result.putInt(ZmWhiteboardShareDialog.REQUEST_CODE_FOR_RESULT,
                                ZmWhiteboardShareDialog.REQUEST_CODE_LINK_ACCESS_AND_PERMISSION);
                        result.putInt("RESULT_LINK_SCOPE", which);
                        result.putInt("RESULT_LINK_ROLE", role);
                        // The result is posted before dismiss(), so it is queued even as the
                        // dialog goes away.
                        getParentFragmentManager().setFragmentResult(ZmWhiteboardShareDialog.REQUEST_KEY_SHARE_WB, result);
                        dismiss();
                    }
                }).create();
    }
}
