/*
 * Delegates to CloudDocumentHelper.notifyActiveSourceChanged, so the UI follows the engine's
 * current active id rather than assuming none is left.
 */
package us.zoom.proguard;

/**
 * What the meeting does when the engine stops sharing a cloud document: the document's UI goes.
 */
public class CloudDocumentShareHelper {
    public static void onStopShare() {
        CloudDocumentHelper.notifyActiveSourceChanged();
    }
}
