/*
 * Pairs a ready-to-build alert with its type; both are required and fixed at construction, and the
 * builder is handed out as it is, so whoever shows it still has to create the dialog.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.uicommon.dialog.ZoomAlertDialog;

/** An alert the meeting screen's dialog session shows: how to build it, and its type (one shows per type). */
public class AlertDialogMessage {
    @NonNull
    private final ZoomAlertDialog.Builder builder;
    @NonNull
    private final ZmAlertDialogType type;

    public AlertDialogMessage(@NonNull ZoomAlertDialog.Builder builder, @NonNull ZmAlertDialogType type) {
        this.builder = builder;
        this.type = type;
    }

    @NonNull
    public ZoomAlertDialog.Builder getBuilder() {
        return builder;
    }

    @NonNull
    public ZmAlertDialogType getType() {
        return type;
    }
}
