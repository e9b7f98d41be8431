/*
 * An immutable copy of onActivityResult's three arguments, read through getters.
 */
package us.zoom.proguard;

import android.content.Intent;

/** An activity's result that the share views handle (a picked file, the screen capture permission). */
public class ShareActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ShareActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        // Compare with Activity.RESULT_OK (-1) or RESULT_CANCELED (0), as onActivityResult
        // delivers it.
        this.resultCode = resultCode;
        // Like onActivityResult's Intent, this can be null, for instance when the activity was
        // cancelled.
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
