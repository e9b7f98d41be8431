/*
 * Passes the alert builder and its dialog type unchanged to AlertDialogParam, adding no state of
 * its own.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.uicommon.dialog.ZoomAlertDialog;

/**
 * An alert for the meeting screen to show: its builder and its kind (an AlertDialogParam, which the meeting
 * screen's dialog proxy shows).
 */
public class ZmAlertDialogEvent extends AlertDialogParam {
    public ZmAlertDialogEvent(ZoomAlertDialog.Builder builder, ZmAlertDialogType type) {
        super(builder, type);
    }
}
