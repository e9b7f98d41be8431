package us.zoom.proguard;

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
}
