/*
 * getLocale and getAppLocale both return LocaleUtil.getDefault(), the default locale read at call
 * time. Locale.getDefault never returns null, so the @NonNull holds.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * The locale the SDK's screens format and compare texts in: the app's, which is the device's here (the SDK
 * offers no language of its own), as LocaleUtil gives it.
 */
public class LocaleUtils {

    @NonNull
    public static Locale getAppLocale() {
        return LocaleUtil.getDefault();
    }

    @NonNull
    public static Locale getLocale() {
        return getAppLocale();
    }
}
