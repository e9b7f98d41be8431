/*
 * Reads uiMode from the context's resources and keeps only the bits under UI_MODE_NIGHT_MASK,
 * dropping type bits such as desk or car mode. A null context skips the lookup.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

/**
 * The theme mode a screen is drawn in: the night bits of its configuration
 * (Configuration.UI_MODE_NIGHT_YES / _NO / _UNDEFINED).
 */
public class ThemeModeUtils {
    public static int getThemeMode(@Nullable Context context) {
        if (context == null) {
            return Configuration.UI_MODE_NIGHT_UNDEFINED;
        }
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }
}
