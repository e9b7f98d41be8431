/*
 * An immutable pair of an error code and a show flag. getErrorMessage builds text only when the
 * flag is set, so with showError false it always returns null.
 */
package us.zoom.proguard;

import com.belrozo.videobox.VideoBoxApplication;
import us.zoom.videomeetings.R;

/** The meeting failed with this error: the screen leaves, showing the error when asked to. */
public class LeaveErrorInfo {
    private final int errorCode;
    private final boolean showError;

    public LeaveErrorInfo(int errorCode, boolean showError) {
        this.errorCode = errorCode;
        this.showError = showError;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isShowError() {
        return showError;
    }

    /** The text shown for the error, null when the error is not shown. */
    public String getErrorMessage() {
        // The code is the format argument of the string resource. Resources come from the
        // application instance, so the caller needs no Context.
        return showError ? VideoBoxApplication.getNonNullInstance()
                .getString(R.string.zm_msg_meeting_left_with_error_pip, errorCode) : null;
    }
}
