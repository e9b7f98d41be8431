/*
 * Adds no behaviour to DialogFragmentParam: the constructor hands the dialog type and text
 * straight to the parent.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.ZmDialogFragmentType;

/**
 * A dialog for the meeting screen to show, with its text (a DialogFragmentParam, which the meeting screen's
 * dialog proxy opens).
 */
public class ZmDialogFragmentEvent extends DialogFragmentParam {
    public ZmDialogFragmentEvent(ZmDialogFragmentType type, CharSequence text) {
        super(type, text);
    }
}
