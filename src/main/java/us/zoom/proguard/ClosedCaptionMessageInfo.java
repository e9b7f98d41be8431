/*
 * Immutable pair of a closed-caption protocol message and the integer operation code reported with
 * it; both are set once in the constructor and only read afterwards.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.ConfAppProtos;

/**
 * A closed-caption (live transcription) message with what happened to it (the operation: added,
 * updated, removed...).
 */
public class ClosedCaptionMessageInfo {
    private final int op;
    private final ConfAppProtos.CCMessage message;

    public ClosedCaptionMessageInfo(int op, ConfAppProtos.CCMessage message) {
        this.op = op;
        this.message = message;
    }

    public int getOp() {
        return op;
    }

    public ConfAppProtos.CCMessage getMessage() {
        return message;
    }
}
