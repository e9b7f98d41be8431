/*
 * Holds a kind and a string resource id, both fixed at construction; only toString reads them,
 * printing both numbers.
 */
package us.zoom.proguard;

/** A text for the accessibility service to announce on the meeting screen: its kind (0: plain) and its string. */
public class AnnounceText {
    private final int kind;
    private final int textId;

    public AnnounceText(int kind, int textId) {
        this.kind = kind;
        this.textId = textId;
    }

    @Override
    public String toString() {
        return "AnnounceText{kind=" + kind + ", textId=" + textId + '}';
    }
}
