/*
 * Holds one eagerly built helper that checks whether the front ZMActivity is active and hands UI
 * work to the ForegroundTaskManager, which runs it once an activity is in front. The proxy notice
 * goes through that same queue. It looks up the front activity only when the task runs and builds
 * its dialog there, so the dialog is never built without an activity to host it.
 */
package com.belrozo.videobox.sdk;

import us.zoom.proguard.ForegroundTask;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.model.ForegroundTaskManager;
import us.zoom.videomeetings.R;

/**
 * The SDK's UI in the host app: ready while one of its screens is in front; work for the UI waits for one, and
 * a proxy that asks for sign-in is told there.
 */
public class SdkUIHelper {
    private static final SdkUIHelper instance = new SdkUIHelper();

    public static SdkUIHelper getInstance() {
        return instance;
    }

    public boolean isUIReady() {
        ZMActivity front = ZMActivity.getFrontActivity();
        return front != null && front.isActive();
    }

    public void runWhenUIReady(final Runnable runnable) {
        // A null task is dropped rather than queued.
        if (runnable == null) {
            return;
        }
        ForegroundTaskManager.getInstance().postTask(new ForegroundTask() {
            @Override
            public boolean isMultipleInstancesAllowed() {
                return true;
            }

            @Override
            public void run(ZMActivity activity) {
                // The activity the manager passes in is ignored; the task only runs the caller's
                // runnable.
                runnable.run();
            }
        });
    }

    public void onProxySettingNotification(final String host, final int port) {
        runWhenUIReady(new Runnable() {
            @Override
            public void run() {
                // The front activity is read again when the task runs, and it may still be null
                // then, in which case no dialog appears.
                ZMActivity activity = ZMActivity.getFrontActivity();
                if (activity != null) {
                    new ZoomAlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.zm_msg_proxy_needs_sign_in, host, port))
                            .setPositiveButton(R.string.zm_btn_ok, null)
                            .create().show();
                }
            }
        });
    }
}
