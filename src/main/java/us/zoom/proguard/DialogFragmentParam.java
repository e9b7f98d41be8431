/*
 * An immutable pair of a dialog kind and its payload, built by whoever asks for a dialog and read
 * by the screen that opens it.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.ZmDialogFragmentType;

/** A dialog the meeting screen opens (through SHOW_DIALOG_FRAGMENT): its kind and the argument it shows. */
public class DialogFragmentParam {
    private final ZmDialogFragmentType type;
    /**
     * The argument is typed as Object, so the reader has to check its type according to getType().
     */
    @Nullable
    private final Object argument;

    public DialogFragmentParam(ZmDialogFragmentType type, @Nullable Object argument) {
        this.type = type;
        this.argument = argument;
    }

    public ZmDialogFragmentType getType() {
        return type;
    }

    @Nullable
    public Object getArgument() {
        return argument;
    }
}
