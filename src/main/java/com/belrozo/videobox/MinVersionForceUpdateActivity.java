/*
 * Shows an update prompt as an alert dialog over this activity, with every text and choice carried
 * in extras that show sets. onCreate reads the extras and fills in a fallback title and message.
 * It wires the update button either to the given url or to UpgradeUtil.upgrade. Any dismissal of
 * the dialog ends the activity. When forced, the dialog cannot be cancelled, has no later button,
 * and dismissal closes the whole task affinity instead of just this screen.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.util.UpgradeUtil;
import com.belrozo.videobox.utils.im.IMUtils;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The service asks for at least a newer version: its title and text (or the version asked for), and update (the
 * given address, else the app store). A forced update offers nothing else: leaving the screen closes the app's
 * task.
 */
public class MinVersionForceUpdateActivity extends ZMActivity {
    private static final String EXTRA_MIN_VERSION = "minVersion";
    private static final String EXTRA_FORCE = "forceUpdate";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";

    public static void show(Context context, String minVersion, boolean forceUpdate, String url, String title, String content) {
        Intent intent = new Intent(context, MinVersionForceUpdateActivity.class);
        intent.putExtra(EXTRA_MIN_VERSION, minVersion);
        intent.putExtra(EXTRA_FORCE, forceUpdate);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        // A context that is not an activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity. A ZMActivity starts it in its own task.
        if (!(context instanceof ZMActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityLauncher.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as false, so the prompt is optional unless the caller says
        // otherwise.
        final boolean force = intent.getBooleanExtra(EXTRA_FORCE, false);
        final String url = intent.getStringExtra(EXTRA_URL);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        // An empty or missing content builds the message from the minimum version, passed through
        // StringUtils.safeString.
        if (StringUtils.isEmptyOrNull(content)) {
            content = getString(R.string.zm_msg_min_version_update, StringUtils.safeString(intent.getStringExtra(EXTRA_MIN_VERSION)));
        }
        // An empty title falls back to the update label, the same text as the positive button.
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(this)
                .setTitle(StringUtils.isEmptyOrNull(title) ? getString(R.string.zm_btn_update_62061) : title)
                .setMessage(content)
                .setCancelable(!force)
                .setPositiveButton(R.string.zm_btn_update_62061, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty or missing url goes to UpgradeUtil.upgrade; otherwise that
                        // exact url is opened through IMUtils.openUrl.
                        if (StringUtils.isEmptyOrNull(url)) {
                            UpgradeUtil.upgrade(MinVersionForceUpdateActivity.this);
                        } else {
                            IMUtils.openUrl(MinVersionForceUpdateActivity.this, url);
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // finishAffinity also closes the activities below this one in the task
                        // that share its affinity, so a forced update leaves the app's screens
                        // closed. A non-forced dismissal closes only this screen and returns to
                        // the one underneath.
                        if (force) {
                            finishAffinity();
                        } else {
                            finish();
                        }
                    }
                });
        // The later button exists only for optional updates. Its null listener adds no action, so
        // closing is left to the dismiss listener.
        if (!force) {
            builder.setNegativeButton(R.string.zm_btn_later, null);
        }
        builder.create().show();
    }
}
