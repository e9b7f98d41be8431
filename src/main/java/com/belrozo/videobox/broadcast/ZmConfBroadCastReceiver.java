/*
 * Turns a ConfBroadcastEvent into an intent on ACTION, limited to this app's package, and sends
 * it. An instance registered with register receives these intents and only logs their type.
 * sendBroadcast just forwards to broadcast.
 */
package com.belrozo.videobox.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfBroadcastEvent;

/**
 * Carries meeting-side events (ConfBroadcastEvent) to the other parts of the app as app-private
 * broadcasts: type and, when it can travel, the data.
 */
public class ZmConfBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "ZmConfBroadCastReceiver";
    public static final String ACTION = "com.belrozo.videobox.action.CONF_BROADCAST";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "data";

    public static void broadcast(Context context, ConfBroadcastEvent event) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, event.getType());
        // Only Parcelable data travels: a TypedLongData, which is only Serializable, or a
        // CommonBroadcastModel is dropped, and the receiver sees just the type.
        if (event.getData() instanceof Parcelable) {
            intent.putExtra(EXTRA_DATA, (Parcelable) event.getData());
        }
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context, ConfBroadcastEvent event) {
        broadcast(context, event);
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(ACTION);
        // The exported-flag parameter exists only from Android 13, so older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A value of -1 stands for an intent that carried no type.
        ZMLog.d(TAG, "onReceive type=%d", intent.getIntExtra(EXTRA_TYPE, -1));
    }
}
