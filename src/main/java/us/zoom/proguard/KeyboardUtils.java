/*
 * Static helpers around InputMethodManager. showSoftKeyboard focuses a view and asks for the
 * keyboard, and hideSoftKeyboard hides it by the view's window token. The Activity variants choose
 * the focused view, or the decor view when nothing has focus, and then delegate. Every method
 * returns silently on a null context, view or activity.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Showing and hiding the soft keyboard for a view or an activity's focused view.
 */
public class KeyboardUtils {

    public static void showSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // If the service is unavailable, nothing happens, and the view is not focused either.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus comes first because the keyboard attaches to the focused view. SHOW_IMPLICIT
            // marks the request as not user-initiated, so the system may decline it.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was shown, whereas HIDE_IMPLICIT_ONLY would
            // leave an explicitly shown keyboard in place.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideSoftKeyboard(activity, view);
    }

    /** Hides the keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token is used instead. It belongs to the
        // same window, so the keyboard still hides.
        hideSoftKeyboard(activity, focused != null ? focused : activity.getWindow().getDecorView());
    }

    /**
     * An alias of hideKeyboard(Activity) with identical behaviour.
     */
    public static void hideActivityKeyboard(Activity activity) {
        hideKeyboard(activity);
    }
}
