/*
 * Runs as a foreground task that shows the expiry message at most once, guarded by the flag
 * SubscriptionUtil keeps. The dialog has an OK button. When the subscription flow is shown, it
 * also has a second button that opens the details screen.
 */
package us.zoom.proguard;

import android.content.DialogInterface;

import com.belrozo.videobox.billing.SubscriptionDetailActivity;
import com.belrozo.videobox.billing.SubscriptionUtil;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The subscription expired: told once; when the subscription flow is offered, the user may open the
 * subscription's details.
 */
public class SubscriptionExpiredTask extends ForegroundTask {
    public SubscriptionExpiredTask(String name) {
        super(name);
    }

    @Override
    public void run(final ZMActivity activity) {
        if (activity == null || SubscriptionUtil.isShowExpired()) {
            return;
        }
        // The flag is set before the dialog is built, so a second run of the task returns early
        // even while this dialog is still open.
        SubscriptionUtil.setIsShownExpired(true);
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_subscription_expired)
                .setNegativeButton(R.string.zm_btn_ok, null);
        if (SubscriptionDetailActivity.isSubscriptionFlowShown()) {
            builder.setPositiveButton(R.string.zm_btn_subscription_details, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SubscriptionDetailActivity.show(activity);
                }
            });
        }
        builder.create().show();
    }
}
