/*
 * A screen that exists only to host one alert. It is launched with a gift count and an optional
 * URL as extras, and builds a dialog whose message is the plural string for that count. The dialog
 * always offers Close and offers Upgrade only when a URL was given. Dismissing the dialog finishes
 * the activity, so the screen does not outlive its dialog.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.utils.im.IMUtils;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * A free meeting ended at its time limit: how many more free meetings are given more time, and the upgrade
 * page (the given address) or close.
 */
public class FreeMeetingEndActivity extends ZMActivity {
    private static final String EXTRA_GIFT_TIMES = "giftTimes";
    private static final String EXTRA_URL = "url";

    public static void show(Context context, int freeMeetingGiftTime, String url) {
        Intent intent = new Intent(context, FreeMeetingEndActivity.class);
        intent.putExtra(EXTRA_GIFT_TIMES, freeMeetingGiftTime);
        intent.putExtra(EXTRA_URL, url);
        // A non-activity context, such as the application, cannot start an activity without a new
        // task, so NEW_TASK is added; from a ZMActivity the screen joins that activity's task.
        if (!(context instanceof ZMActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityLauncher.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra(EXTRA_URL);
        // Defaults to 0 when absent, which selects the plural form for zero.
        int giftTimes = getIntent().getIntExtra(EXTRA_GIFT_TIMES, 0);
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // For example, 3 picks the "other" form in English and shows 3.
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(this)
                .setTitle(R.string.zm_title_free_meeting_end)
                .setMessage(getResources().getQuantityString(R.plurals.zm_msg_free_meeting_gift_times, giftTimes, giftTimes))
                .setNegativeButton(R.string.zm_btn_close, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs whenever the dialog goes away, so the empty activity behind it is
                        // closed too.
                        finish();
                    }
                });
        // A null or empty URL leaves out the Upgrade button, and Close is the only action.
        if (!StringUtils.isEmptyOrNull(url)) {
            builder.setPositiveButton(R.string.zm_btn_upgrade, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the URL captured from the launch intent, with this activity as the
                    // context.
                    IMUtils.openUrl(FreeMeetingEndActivity.this, url);
                }
            });
        }
        builder.create().show();
    }
}
