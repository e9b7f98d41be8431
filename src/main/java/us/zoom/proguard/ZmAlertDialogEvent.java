package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.uicommon.dialog.ZoomAlertDialog;

/**
 * An alert for the meeting screen to show: its builder and its kind.
 */
public class ZmAlertDialogEvent {
    private final ZoomAlertDialog.Builder builder;
    private final ZmAlertDialogType type;

    public ZmAlertDialogEvent(ZoomAlertDialog.Builder builder, ZmAlertDialogType type) {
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
