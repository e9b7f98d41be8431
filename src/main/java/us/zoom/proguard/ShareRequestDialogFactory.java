/*
 * Static only, with a private constructor; each call makes a new dialog with fixed arguments.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.ui.dialog.ShareRequestDialog;

/** Makes the question that asks before a share I chose starts (a share request of dialog type 0). */
public class ShareRequestDialogFactory {
    private ShareRequestDialogFactory() {
    }

    public static ShareRequestDialog create() {
        return ShareRequestDialog.newInstance(0, 0);
    }
}
