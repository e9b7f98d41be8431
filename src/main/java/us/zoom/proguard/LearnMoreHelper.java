/*
 * Every overload ends up in openLink(Context, String), which returns false for a null context and
 * otherwise returns whatever UIUtils.openUrl returns. The title argument is ignored everywhere.
 * The Fragment overloads use fragment.getContext(), so a detached fragment, whose context is null,
 * yields false just like a null fragment.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.libtools.utils.UIUtils;

/**
 * Opens "learn more", terms, privacy and similar links from the meeting screens in the browser
 * (UIUtils.openUrl); the page title the callers pass is not needed there. False when there is no
 * context or link.
 */
public class LearnMoreHelper {

    public static boolean openLink(@Nullable Context context, @Nullable String url) {
        // The short-circuit means UIUtils.openUrl is never called without a context. A null url is
        // still passed through to it unchanged.
        return context != null && UIUtils.openUrl(context, url);
    }

    public static boolean openLink(@Nullable Context context, @Nullable String url, @Nullable String title) {
        return openLink(context, url);
    }

    public static boolean openLink(@Nullable Fragment fragment, @Nullable String url, @Nullable String title) {
        // The fragment is checked first so that getContext is never called on null. A null context
        // from a detached fragment then fails in the Context overload.
        return fragment != null && openLink(fragment.getContext(), url);
    }

    /**
     * openUrl, showLearnMore and showWebPage only rename openLink; for any given arguments they
     * return exactly what it returns.
     */
    public static boolean openUrl(@Nullable Context context, @Nullable String url, @Nullable String title) {
        return openLink(context, url);
    }

    public static boolean openUrl(@Nullable Fragment fragment, @Nullable String url, @Nullable String title) {
        return openLink(fragment, url, title);
    }

    public static boolean openUrlInFragment(@Nullable Fragment fragment, @Nullable String url, @Nullable String title) {
        return openLink(fragment, url, title);
    }

    public static boolean showLearnMore(@Nullable Context context, @Nullable String url, @Nullable String title) {
        return openLink(context, url);
    }

    public static boolean showWebPage(@Nullable Context context, @Nullable String url, @Nullable String title) {
        return openLink(context, url);
    }

    public static boolean showWebPage(@Nullable Fragment fragment, @Nullable String url, @Nullable String title) {
        return openLink(fragment, url, title);
    }
}
