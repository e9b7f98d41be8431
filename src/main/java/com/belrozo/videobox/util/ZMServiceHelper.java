/*
 * Starts a service with an action string. It first asks the package manager whether the explicit
 * intent resolves, so a service class the manifest does not declare is logged and skipped instead
 * of started.
 */
package com.belrozo.videobox.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.core.helper.ZMLog;

/**
 * Hands an action to one of the SDK's services while the app is in front (when a background start is
 * allowed). Nothing is started when the app declares no such service (here the SDK runs in one process).
 */
public class ZMServiceHelper {
    private static final String TAG = "ZMServiceHelper";

    public static void doServiceActionInFront(String action, Class<?> serviceClass) {
        Context context = VideoBoxApplication.getNonNullInstance();
        Intent intent = new Intent(context, serviceClass).setAction(action);
        // A null result means no matching service is declared, so nothing is started.
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            ZMLog.i(TAG, "doServiceActionInFront %s: %s is not declared", action, serviceClass.getName());
            return;
        }
        // Callers must be in the foreground: recent Android versions throw IllegalStateException
        // for a background startService, and this call does not catch it.
        ComponentName started = context.startService(intent);
        ZMLog.i(TAG, "doServiceActionInFront %s: %s", action, started);
    }
}
