/*
 * One listener can serve several dialogs by switching on requestCode and reading any extra state
 * from the bundle.
 */
package us.zoom.proguard;

import android.os.Bundle;

/**
 * Receives the button a dialog was closed with: the dialog's request code, the button (-1 positive,
 * -2 negative) and the dialog's arguments.
 */
public interface DialogActionListener {
    void performDialogAction(int requestCode, int which, Bundle bundle);
}
