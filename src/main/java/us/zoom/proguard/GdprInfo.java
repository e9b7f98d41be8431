/*
 * An immutable holder of four strings for the prompt: title, body and the labels of the positive
 * and negative buttons. Nulls are stored as given.
 */
package us.zoom.proguard;

/** The texts of the privacy (GDPR) prompt the meeting shows before I join. */
public class GdprInfo {
    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;

    public GdprInfo(String title, String message, String positiveText, String negativeText) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }
}
