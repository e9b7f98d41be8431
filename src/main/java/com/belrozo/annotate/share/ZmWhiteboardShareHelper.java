/*
 * Provides static helpers that turn a role value and a link scope into display strings, plus one
 * that dismisses every known share dialog. The link-settings dialog builds its choices with
 * getShareLinkString, calling it once per scope. Scopes other than LINK_SCOPE_INVITEES and
 * LINK_SCOPE_ACCOUNT all fall through to the anyone-with-link text.
 */
package com.belrozo.annotate.share;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.share.selectcontact.ZmWhiteboardSelecteContactsDialog;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Texts of the whiteboard's sharing (a collaborator's role, who the share link lets in) and the closing of all its
 * share dialogs.
 */
public class ZmWhiteboardShareHelper {
    /** Roles, by value: 0 owner, 1 co-owner, 2 editor, 3 commenter, 4 viewer. */
    private static final int[] ROLE_STRINGS = {
            R.string.zm_whiteboard_role_owner, R.string.zm_whiteboard_role_co_owner, R.string.zm_whiteboard_role_editor,
            R.string.zm_whiteboard_role_commenter, R.string.zm_whiteboard_role_viewer};
    /** Link scopes: the invited people only, anyone in the account, anyone with the link. */
    public static final int LINK_SCOPE_INVITEES = 0;
    public static final int LINK_SCOPE_ACCOUNT = 1;

    /**
     * Lists every share dialog tag; hideAllShareDialog closes only dialogs found under these tags.
     */
    private static final String[] SHARE_DIALOG_TAGS = {
            ZmWhiteboardShareDialog.TAG_NAME, ZmWhiteboardPermissionDialog.TAG_NAME, ZmWhiteboardSettingsDialog.TAG_NAME,
            ZmWhiteboardTempPermissionsDialog.TAG_NAME, ZmWhiteboardLinkSettingsDialog.TAG_NAME,
            ZmWhiteboardSelecteContactsDialog.TAG_NAME};

    @NonNull
    public static String getUserRoleString(@NonNull Context context, int role) {
        // A role outside 0 to 4 yields an empty string instead of an exception. That empty role
        // string is then placed into the link texts.
        return role >= 0 && role < ROLE_STRINGS.length ? context.getString(ROLE_STRINGS[role]) : "";
    }

    @NonNull
    public static String getShareLinkString(@NonNull Context context, int scope, int role, String accountName) {
        String roleString = getUserRoleString(context, role);
        if (scope == LINK_SCOPE_INVITEES) {
            return context.getString(R.string.zm_whiteboard_share_link_scope_invitees, roleString);
        } else if (scope == LINK_SCOPE_ACCOUNT) {
            // Only the account scope uses accountName; it is passed in as given.
            return context.getString(R.string.zm_whiteboard_share_link_scope_account, accountName, roleString);
        }
        // Any other scope, including negative or out-of-range values, gets the anyone-with-link
        // text.
        return context.getString(R.string.zm_whiteboard_share_link_scope_anyone, roleString);
    }

    public static void hideAllShareDialog(@NonNull FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        for (String tag : SHARE_DIALOG_TAGS) {
            Fragment fragment = fm.findFragmentByTag(tag);
            // Tags that are absent or belong to another fragment type are skipped.
            if (fragment instanceof BaseDialogFragment) {
                ((BaseDialogFragment) fragment).dismiss();
            }
        }
    }
}
