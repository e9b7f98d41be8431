package us.zoom.proguard;

/** An activity's result that the share views handle (a picked file, the screen capture permission). */
public class ShareActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final android.content.Intent data;

    public ShareActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public android.content.Intent getData() {
        return data;
    }
}
