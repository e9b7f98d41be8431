/*
 * Handles a refreshed push token by logging it and asking NOSMgr to register again; the token
 * string itself is not passed on.
 */
package com.belrozo.videobox;

import androidx.annotation.NonNull;

import com.belrozo.videobox.nos.NOSMgr;
import com.google.firebase.messaging.FirebaseMessagingService;

import us.zoom.core.helper.ZMLog;

/**
 * The SDK's push service: a new push token registers the SDK for pushes. The host app declares its own push
 * service for the messaging event, so this one is not declared in the manifest; its PushLogger logs the push
 * path.
 */
public class ZMFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "ZMFirebaseMessagingService";

    @Override
    public void onNewToken(@NonNull String token) {
        PushLogger.i(TAG, "onNewToken");
        NOSMgr.getInstance().register();
    }

    public static class PushLogger {
        private static final String PUSH_TAG = "PushLogger";

        public static void i(String tag, String content) {
            // All push logs share one tag and put the caller's tag in front, e.g.
            // "ZMFirebaseMessagingService: onNewToken" logged under PushLogger.
            ZMLog.i(PUSH_TAG, "%s: %s", tag, content);
        }

        public static void e(String tag, String content) {
            ZMLog.e(PUSH_TAG, "%s: %s", tag, content);
        }
    }
}
