/*
 * Builds dialogs for callers that hold an activity or a context. showAlertDialog does the work: it
 * checks for a missing or finishing activity, builds an alert whose OK button has no listener,
 * shows it and returns it. showSimpleDialog forwards to it, and showMessageDialog first resolves
 * string resources. createDialog only delegates to UIUtils.
 */
package us.zoom.uicommon.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Ready-made dialogs: a tablet-sized dialog frame, and alerts with a title, a message and an OK
 * button, shown at once while the activity lives.
 */
public class DialogUtil {

    /** A dialog sized to the given share of the screen, for a fragment to fill. */
    @NonNull
    public static Dialog createDialog(@NonNull Context context, float sizePercent) {
        return UIUtils.createTabletDialog(context, sizePercent);
    }

    /** Shows an alert; null when the activity is gone or finishing. */
    @Nullable
    public static Dialog showAlertDialog(@Nullable Activity activity, @Nullable String title, @Nullable String message) {
        // No dialog is made on a finishing activity; callers get null and must handle it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ZoomAlertDialog dialog = new ZoomAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
        // Shown before it is returned, so callers receive a dialog already on screen that they may
        // dismiss.
        dialog.show();
        return dialog;
    }

    /**
     * Same result as showAlertDialog, including null for a missing or finishing activity.
     */
    @Nullable
    public static Dialog showSimpleDialog(@Nullable Activity activity, @Nullable String title, @Nullable String message) {
        return showAlertDialog(activity, title, message);
    }

    @Nullable
    public static Dialog showMessageDialog(@Nullable Activity activity, int titleId, int messageId) {
        // Checked here because the string lookups below need the activity; the finishing check is
        // left to showAlertDialog.
        if (activity == null) {
            return null;
        }
        // Both ids must name string resources; an unknown id makes getString throw.
        return showAlertDialog(activity, activity.getString(titleId), activity.getString(messageId));
    }
}
