/*
 * Holds the same pair as AlertDialogMessage, a builder and a type, fixed at construction; here no
 * non-null annotations mark the fields, so null passes through.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.uicommon.dialog.ZoomAlertDialog;

/** An alert the meeting screen shows (through SHOW_ALERT_DIALOG): its builder and its kind, one shown per kind. */
public class AlertDialogParam {
    private final ZoomAlertDialog.Builder builder;
    private final ZmAlertDialogType type;

    public AlertDialogParam(ZoomAlertDialog.Builder builder, ZmAlertDialogType type) {
        this.builder = builder;
        this.type = type;
    }

    public ZoomAlertDialog.Builder getBuilder() {
        return builder;
    }

    public ZmAlertDialogType getType() {
        return type;
    }
}
