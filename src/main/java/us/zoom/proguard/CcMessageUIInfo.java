/*
 * Immutable caption line: text, command type and operation. Language ids are fixed at 400 and the
 * translation state at 0, and the line always counts as displayable and finished.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

/**
 * A caption line as the caption panel shows it: its text, the command that brought it and what happened
 * to it (op 2 removes the line). Without translation the line is in the spoken language (target 400).
 */
public class CcMessageUIInfo {
    private static final int OP_DELETE = 2;
    private final ZmConfUICmdType cmdType;
    private final int op;
    private final String message;

    public CcMessageUIInfo(ZmConfUICmdType cmdType, int op, String message) {
        this.cmdType = cmdType;
        this.op = op;
        // Null becomes empty, so isShowCaption can call isEmpty safely.
        this.message = message == null ? "" : message;
    }

    public ZmConfUICmdType getCmdType() {
        return cmdType;
    }

    public String getMessage() {
        return message;
    }

    public boolean isShowCaption() {
        // Example: op 1 with "hi" shows; op 2, or any op with empty text, does not.
        return op != OP_DELETE && !message.isEmpty();
    }

    public boolean isDisplayable() {
        return true;
    }

    public boolean isFinished() {
        return true;
    }

    public boolean needsContentDescription() {
        // Only a shown caption needs a content description.
        return isShowCaption();
    }

    public int getTranslationState() {
        return 0;
    }

    public long getSourceLanguageId() {
        return 400L;
    }

    public long getTargetLanguageId() {
        return 400L;
    }

    @Override
    public String toString() {
        return "CcMessageUIInfo{cmdType=" + cmdType + ", op=" + op + ", message=" + message + "}";
    }
}
