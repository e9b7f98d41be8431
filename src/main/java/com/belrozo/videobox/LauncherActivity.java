/*
 * All screen behavior is inherited from WelcomeActivity. show starts it with NEW_TASK and
 * CLEAR_TASK, which removes every other activity in the target task so that this one becomes its
 * only root.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;

import us.zoom.proguard.ActivityLauncher;

/**
 * The SDK's launcher: bundled in a host app, it starts the host app anew from its own start screen, as the
 * SDK's welcome does.
 */
public class LauncherActivity extends WelcomeActivity {
    public static void show(Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityLauncher.startActivity(context, intent);
    }
}
