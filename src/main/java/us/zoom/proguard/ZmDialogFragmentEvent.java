package us.zoom.proguard;

import com.belrozo.videobox.conference.model.ZmDialogFragmentType;

/**
 * A dialog for the meeting screen to show, with its text.
 */
public class ZmDialogFragmentEvent {
    private final ZmDialogFragmentType type;
    private final CharSequence text;

    public ZmDialogFragmentEvent(ZmDialogFragmentType type, CharSequence text) {
        this.type = type;
        this.text = text;
    }

    public ZmDialogFragmentType getType() {
        return type;
    }

    public CharSequence getText() {
        return text;
    }
}
