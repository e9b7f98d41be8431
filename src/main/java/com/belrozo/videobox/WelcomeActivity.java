/*
 * Sends the user back to the host app's start screen. showWelcome (or show, which just forwards to
 * it) starts this activity, and its onCreate launches the package's launcher intent and finishes
 * at once, so this screen never stays on the stack.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The SDK's start after a sign-out: the SDK is bundled in a host app, so its welcome is the host app's own
 * start screen (its launcher activity), opened on a new task in place of the SDK's screens.
 */
public class WelcomeActivity extends ZMActivity {

    /** Opens the welcome; clearTask drops the screens under it, and after a sign-out the host starts anew. */
    public static void showWelcome(Context context, boolean clearTask, boolean afterSignOut) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // NEW_TASK lets the call work from a context that is not an activity, and CLEAR_TASK takes
        // effect only together with it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTask || afterSignOut) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the package declares no launcher activity; then nothing opens, but
        // this screen still finishes.
        Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (start != null) {
            startActivity(start);
        }
        finish();
    }

    public static void show(ZMActivity activity, boolean clearTask, boolean afterSignOut) {
        showWelcome(activity, clearTask, afterSignOut);
    }
}
