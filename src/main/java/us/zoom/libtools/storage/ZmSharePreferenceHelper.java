/*
 * Opens the private preferences file of the given name from the SDK's app context; that context
 * must already be set, since it is used without a null check.
 */
package us.zoom.libtools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import us.zoom.libtools.ZmBaseApplication;

/** A named preferences file of the host app. */
public class ZmSharePreferenceHelper {
    public static SharedPreferences getSharedPreferences(String name) {
        return ZmBaseApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
