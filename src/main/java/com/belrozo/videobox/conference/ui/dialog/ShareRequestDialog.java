/*
 * Keeps all its state in the arguments bundle created in the constructor, so the dialog type, user
 * id, request type, content and intent survive recreation. Callers build it with newInstance, add
 * the request with the setters, then call show, which first closes any request shown under the
 * same tag. onCreateDialog picks the message from the dialog type. Asking types also get a Share
 * button that runs startRequest, and the other types get only OK. dismissByType lets callers close
 * the shown request only when it has a given type.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;

import java.io.File;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A share request: what I asked to share (request 2 a file by its path, 3 a web page, 4 my screen) waits for my
 * answer here. Dialog type 0 and 5 (the tip before sharing a file) ask to share it, and Share starts it through
 * the share model; the other types tell why I may not share now (1 sharing locked by the host; 2, 3 and 6 not
 * allowed now, naming the user who shares; 4 and 8 blocked; 7 the meeting's share limit).
 */
public class ShareRequestDialog extends BaseDialogFragment {
    /**
     * All requests share one tag, so at most one is found and shown at a time.
     */
    private static final String TAG = ShareRequestDialog.class.getName();
    private static final String ARG_DIALOG_TYPE = "dialog_type";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_REQUEST_TYPE = "request_type";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_INTENT = "intent";
    private static final String ARG_SENDING = "sending";

    public ShareRequestDialog() {
        // The empty bundle set here lets newInstance and the setters use requireArguments before
        // the dialog is ever shown.
        setArguments(new Bundle());
    }

    public static ShareRequestDialog newInstance(int dialogType, long userId) {
        ShareRequestDialog dialog = new ShareRequestDialog();
        // The dialog type picks the message and buttons. The user id is read only by the default
        // branch, which names the user who shares.
        dialog.requireArguments().putInt(ARG_DIALOG_TYPE, dialogType);
        dialog.requireArguments().putLong(ARG_USER_ID, userId);
        return dialog;
    }

    /** The share the prompt holds back: its request type and what it shares. */
    public void setPermissionInfo(int requestType, @Nullable String content) {
        // Content may be null: getMessage then shows an empty string, and startRequest passes the
        // null on unchanged.
        requireArguments().putInt(ARG_REQUEST_TYPE, requestType);
        requireArguments().putString(ARG_CONTENT, content);
    }

    /** A file (2) or a page (3) to share, asked about first (every caller asks: showTips). */
    public void setShareContent(int requestType, @Nullable String content, boolean showTips) {
        setPermissionInfo(requestType, content);
    }

    /** My screen (4), with the screen capture permission's answer. */
    public void setShareIntent(int requestType, @Nullable Intent data) {
        // Only the request type and intent are stored; any earlier content stays, and the screen
        // branch does not read it.
        requireArguments().putInt(ARG_REQUEST_TYPE, requestType);
        requireArguments().putParcelable(ARG_INTENT, data);
    }

    /** The meeting's share limit (type 7): whether it stopped my share. */
    public void setSharing(boolean sending) {
        // Overwrites the dialog type given to newInstance, so this call alone turns the dialog
        // into the share-limit notice.
        requireArguments().putInt(ARG_DIALOG_TYPE, 7);
        requireArguments().putBoolean(ARG_SENDING, sending);
    }

    public void show(@Nullable FragmentManager fragmentManager) {
        // A null manager, or one whose state is already saved, shows nothing; a show commit after
        // the state is saved would throw.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        // Closing the shown request first replaces an older one instead of stacking a second under
        // the same tag.
        dismiss(fragmentManager);
        show(fragmentManager, TAG);
    }

    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        dismissByType(fragmentManager, -1);
    }

    /** Closes the shown request of that dialog type (-1: of any type). */
    public static void dismissByType(@Nullable FragmentManager fragmentManager, int dialogType) {
        if (fragmentManager == null) {
            return;
        }
        // Only the dialog under this class's tag is checked, and a different type leaves it open.
        // For example, dismissByType(fm, 7) keeps a type 0 prompt up.
        Fragment shown = fragmentManager.findFragmentByTag(TAG);
        if (shown instanceof ShareRequestDialog
                && (dialogType == -1 || ((ShareRequestDialog) shown).getDialogType() == dialogType)) {
            ((ShareRequestDialog) shown).dismissAllowingStateLoss();
        }
    }

    public int getDialogType() {
        // A bundle without the key gives 0, which isAsking treats as an asking type.
        return requireArguments().getInt(ARG_DIALOG_TYPE);
    }

    private boolean isAsking() {
        int type = getDialogType();
        return type == 0 || type == 5;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(requireContext()).setMessage(getMessage());
        // Types 0 and 5 get Share and Cancel; every other type is a notice whose only button, OK,
        // just closes it.
        if (isAsking()) {
            // Share passes the current activity; once the fragment has left it, startRequest gets
            // null and does nothing.
            builder.setPositiveButton(R.string.zm_btn_share, (dialog, which) -> startRequest(getActivity()))
                    .setNegativeButton(R.string.zm_btn_cancel, null);
        } else {
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        }
        return builder.create();
    }

    private String getMessage() {
        Bundle args = requireArguments();
        switch (getDialogType()) {
            case 0:
            case 5:
                int request = args.getInt(ARG_REQUEST_TYPE);
                // A screen share names no content; files and pages are named in the same message.
                if (request == 4) {
                    return getString(R.string.zm_msg_share_screen_confirm);
                }
                String content = args.getString(ARG_CONTENT, "");
                // A file shows only its name: /sdcard/Docs/plan.pdf shows plan.pdf. A page shows
                // the whole address.
                return getString(R.string.zm_msg_share_content_confirm, request == 2 ? new File(content).getName() : content);
            case 1:
                return getString(R.string.zm_msg_share_locked);
            case 4:
            case 8:
                return getString(R.string.zm_msg_share_blocked);
            case 7:
                return getString(args.getBoolean(ARG_SENDING) ? R.string.zm_msg_share_limit_stopped : R.string.zm_msg_share_limit);
            // Types 2, 3 and 6, and any unknown type, land here. A user id that no user has falls
            // back to the general not-allowed text.
            default:
                CmmUser sharer = ConfInstManager.getInstance().getDefaultConfInst().getUserById(args.getLong(ARG_USER_ID));
                return sharer == null ? getString(R.string.zm_msg_share_not_allowed)
                        : getString(R.string.zm_msg_share_other_sharing, sharer.getScreenName());
        }
    }

    /** Shares what was asked through the share model: a file through its path, a page as a web page, my screen. */
    private void startRequest(@Nullable FragmentActivity activity) {
        ShareConfPipModel shareModel = activity == null ? null : (ShareConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ShareViewModel.class.getName());
        // With no activity or no share model, Share does nothing and shows no message.
        if (shareModel == null) {
            return;
        }
        Bundle args = requireArguments();
        // Any other request type, such as 0 when none was set, shares nothing.
        switch (args.getInt(ARG_REQUEST_TYPE)) {
            case 2:
                shareModel.shareByPathExtension(args.getString(ARG_CONTENT), false);
                break;
            case 3:
                shareModel.shareUrl(args.getString(ARG_CONTENT));
                break;
            case 4:
                shareModel.startShareScreen((Intent) args.getParcelable(ARG_INTENT));
                break;
            default:
                break;
        }
    }
}
