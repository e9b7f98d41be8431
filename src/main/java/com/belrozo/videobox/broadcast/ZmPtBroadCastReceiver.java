/*
 * Sends meeting-side events on its own PT_BROADCAST action and reuses the extra keys of
 * ZmConfBroadCastReceiver, so both kinds of intent are read the same way. dispatchEvent just
 * forwards to sendBroadcast.
 */
package com.belrozo.videobox.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import us.zoom.proguard.ConfBroadcastEvent;

/**
 * Carries meeting-side events to the client side of the SDK (sign-in, chat) as app-private broadcasts:
 * type and, when it can travel, the data.
 */
public class ZmPtBroadCastReceiver {
    public static final String ACTION = "com.belrozo.videobox.action.PT_BROADCAST";

    public static void sendBroadcast(Context context, ConfBroadcastEvent event) {
        // setPackage keeps delivery inside this app; data that is not Parcelable is left out, as
        // in ZmConfBroadCastReceiver.
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra(ZmConfBroadCastReceiver.EXTRA_TYPE, event.getType());
        if (event.getData() instanceof Parcelable) {
            intent.putExtra(ZmConfBroadCastReceiver.EXTRA_DATA, (Parcelable) event.getData());
        }
        context.sendBroadcast(intent);
    }

    public static void dispatchEvent(Context context, ConfBroadcastEvent event) {
        sendBroadcast(context, event);
    }
}
