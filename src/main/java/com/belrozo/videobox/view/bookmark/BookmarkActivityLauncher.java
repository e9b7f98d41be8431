/*
 * A static-only helper that starts BookmarkListActivity with the caller's extras and waits for its
 * result under requestCode through ActivityLauncher.
 */
package com.belrozo.videobox.view.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import us.zoom.libtools.utils.ActivityLauncher;

/** Opens the bookmark list for a result: the chosen bookmark's address comes back as "bookmark_url". */
public class BookmarkActivityLauncher {
    /**
     * Private, so the class is never instantiated.
     */
    private BookmarkActivityLauncher() {
    }

    public static void launchForResult(Activity activity, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, BookmarkListActivity.class);
        intent.putExtras(args);
        ActivityLauncher.startActivityForResult(activity, intent, requestCode);
    }
}
