/*
 * Static helpers with no state, and each one checks its own inputs. canStartActivity is built on
 * queryActivities. openLink passes straight through to LearnMoreHelper, and showToast turns its
 * boolean into a Toast length constant.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import android.os.Build;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import us.zoom.uicommon.widget.ZmToast;

/**
 * Helpers for leaving the meeting UI towards other apps: which activities can handle an intent,
 * opening a link, a toast, and whether the screen can be shared (MediaProjection, Android 5 on).
 */
public class ConfToastHelper {

    /** The activities that can handle intent, or an empty list. */
    public static List<ResolveInfo> queryActivities(Context context, Intent intent) {
        // A null context or intent gives an empty list instead of an exception, so
        // canStartActivity answers false.
        if (context == null || intent == null) {
            return Collections.emptyList();
        }
        // MATCH_DEFAULT_ONLY limits the result to activities that accept the default category,
        // which is what a plain startActivity would reach.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A null list from the package manager also becomes an empty list, so callers can call
        // isEmpty on the result directly.
        return list == null ? Collections.<ResolveInfo>emptyList() : list;
    }

    public static boolean canStartActivity(Context context, Intent intent) {
        return !queryActivities(context, intent).isEmpty();
    }

    public static boolean openLink(Context context, String url) {
        return LearnMoreHelper.openLink(context, url);
    }

    /** Shows text in a toast, long or short. */
    public static void showToast(Context context, String text, boolean longDuration) {
        ZmToast.show(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static boolean isShareScreenAvailable(Context context) {
        // Checks only that a context is present and that the API level is 21 or higher. No
        // permission or projection service is queried.
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
