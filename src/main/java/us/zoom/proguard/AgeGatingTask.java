/*
 * A foreground task that, when run on an activity, shows an alert asking the user to confirm their
 * age, which only one of its two buttons can close.
 */
package us.zoom.proguard;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** The account asks the user to confirm their age: confirming goes on, declining signs out. */
public class AgeGatingTask extends ForegroundTask {
    public AgeGatingTask(String name) {
        super(name);
    }

    @Override
    public void run(ZMActivity activity) {
        // With no activity nothing is shown.
        if (activity == null) {
            return;
        }
        // The alert cannot be cancelled by back or an outside tap; the confirm button has no
        // listener, so confirming only closes it, and only the sign-out button acts.
        new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_age_gating)
                .setMessage(R.string.zm_msg_age_gating)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_confirm_age, null)
                .setNegativeButton(R.string.zm_btn_sign_out, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining calls PTApp's logout with the arguments as given.
                        PTApp.getInstance().logout(0, false);
                    }
                })
                .create().show();
    }
}
