package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.List;

/**
 * Helpers for leaving the meeting UI towards other apps: which activities can handle an intent.
 */
public class ConfToastHelper {

    /** The activities that can handle intent, or an empty list. */
    public static List<ResolveInfo> queryActivities(Context context, Intent intent) {
        if (context == null || intent == null) {
            return Collections.emptyList();
        }
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list == null ? Collections.<ResolveInfo>emptyList() : list;
    }
}
