/*
 * Registers itself for the USB device attach and detach actions and writes each received action to
 * the log; nothing else is done with the device.
 */
package com.belrozo.videobox.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Build;

import us.zoom.core.helper.ZMLog;

/**
 * Stand-in for the USB audio/camera device watcher (no USB devices here): it listens for devices
 * being attached or detached and logs them.
 */
public class ZmUsbBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "ZmUsbBroadCastReceiver";

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // From Android 13 the receiver must state whether it is exported; older versions have only
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action tells attach from detach; the device extra is not read.
        ZMLog.i(TAG, "onReceive action=%s", intent.getAction());
    }
}
