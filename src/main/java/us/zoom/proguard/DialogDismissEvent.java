/*
 * An immutable message whose flag is fixed when the event is built, so a receiver that reads false
 * leaves its dialogs open.
 */
package us.zoom.proguard;

/**
 * Posted on the event bus to close the open chat dialogs; shouldDismiss tells the receivers to close.
 */
public class DialogDismissEvent {
    private final boolean dismiss;

    public DialogDismissEvent(boolean dismiss) {
        this.dismiss = dismiss;
    }

    public boolean shouldDismiss() {
        return dismiss;
    }
}
