/*
 * Shows one status line: the yearly or monthly label when SubscriptionUtil reports an active
 * subscription, otherwise the no-subscription label. The static flag only records whether the
 * subscription flow is offered, and this screen never reads it.
 */
package com.belrozo.videobox.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import us.zoom.proguard.ActivityLauncher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** The user's subscription: its plan, or that there is none or it expired. Offered only while the subscription flow is on. */
public class SubscriptionDetailActivity extends ZMActivity {
    /**
     * The flag lives only in memory, so it starts false in every new process until
     * showSubscriptionFlow sets it.
     */
    private static boolean subscriptionFlowShown;

    public static void showSubscriptionFlow(boolean show) {
        subscriptionFlowShown = show;
    }

    public static boolean isSubscriptionFlowShown() {
        return subscriptionFlowShown;
    }

    public static void show(Context context) {
        ActivityLauncher.startActivity(context, new Intent(context, SubscriptionDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_subscription_detail);
        TextView status = findViewById(R.id.txtSubscriptionStatus);
        if (SubscriptionUtil.isUserSubscription()) {
            // Yearly is read only for an active subscription; an expired one shows as none.
            status.setText(SubscriptionUtil.isYearly() ? R.string.zm_lbl_subscription_yearly : R.string.zm_lbl_subscription_monthly);
        } else {
            status.setText(R.string.zm_lbl_subscription_none);
        }
    }
}
