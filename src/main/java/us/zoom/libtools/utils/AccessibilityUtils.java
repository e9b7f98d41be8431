package us.zoom.libtools.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import us.zoom.core.helper.ZMLog;

public class AccessibilityUtils {

    /** The settings activity name of the TalkBack service. */
    private static final String TALKBACK_SETTINGS_ACTIVITY =
            "com.android.talkback.TalkBackPreferencesActivity";

    /** Short delay in milliseconds. */
    public static final long DELAY_SHORT = 200;

    /** Long delay in milliseconds. */
    public static final long DELAY_LONG = 1000;

    /**
     * Reads the hidden isHighTextContrastEnabled method through reflection. Any failure, including
     * the method not existing, is logged and gives false.
     */
    public static boolean isHighTextContrastEnabled(Context context) {
        boolean result = false;
        try {
            AccessibilityManager am =
                    (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (am != null) {
                Method method = am.getClass().getMethod("isHighTextContrastEnabled");
                Object obj = method.invoke(am);
                if (obj != null) {
                    result = (boolean) obj;
                } else {
                    result = false;
                }
                ZMLog.d("Accessibility", "result =" + result);
            }
        } catch (Exception e) {
            ZMLog.d("Accessibility", "isHighTextContrastEnabled invoked with an exception" + e.getMessage());
        }
        return result;
    }

    /**
     * True only when accessibility is on and at least one spoken-feedback service, such as a
     * screen reader, is enabled.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager != null && accessibilityManager.isEnabled()
                && !getEnabledServices(accessibilityManager, AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
    }

    /** Moves the screen reader's focus to the view and reads the text out. */
    public static void requestFocusAndAnnounce(View view, CharSequence text) {
        if (view == null) {
            return;
        }
        sendAccessibilityFocus(view);
        if (text != null) {
            view.announceForAccessibility(text);
        }
    }

    /**
     * Checks if TalkBack is enabled for this user
     *
     * @param context Calling context to acquire {@link AccessibilityManager}
     * @return {@code true} if TalkBack exists and is active
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isTalkBackEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // Check if Accessibility is enabled
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isAccessibilityEnabled = accessibilityManager != null && accessibilityManager.isEnabled();
        if (!isAccessibilityEnabled) {
            return false;
        }

        List<AccessibilityServiceInfo> serviceInfos =
                getEnabledServices(accessibilityManager,
                        AccessibilityServiceInfo.FEEDBACK_SPOKEN);

        // getEnabledServices is annotated non-null, so this check is defensive only.
        if (serviceInfos != null) {
            for (AccessibilityServiceInfo info : serviceInfos) {
                String key = info.getSettingsActivityName();
                // TalkBack is recognised by its settings activity name, because the service
                // identifies itself in no other way here.
                if (!StringUtils.isEmptyOrNull(key) && key.equals(
                        TALKBACK_SETTINGS_ACTIVITY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Convenience method for announcing an event for accessibility using the
     * {@link Context#getApplicationContext()} as the context for accessibility service,
     * without interrupting the previously playing TTS announcement.
     *
     * @param view {@link View} used to send the event
     * @param stringRes id to use as announcement. Must be a valid string resource.
     */
    public static void announceForAccessibility2(View view, int stringRes) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        announceEvent(view, context.getApplicationContext().getString(stringRes), false);
    }

    /**
     * Indicates whether a View is accessibility focused.
     *
     * @param v The view to check for accessibility focus.
     * @return True if the view has accessibility focus.
     */
    public static boolean isAccessibilityFocused(final View v) {
        // A view without a window token has no node to query, so the answer is false.
        if(v.getWindowToken() == null) return false;
        final AccessibilityNodeInfoCompat node = createNodeInfo(v);
        final boolean result = node.isAccessibilityFocused();
        // The node came from the obtain pool and is returned to it once it has been read.
        node.recycle();
        return result;
    }

    /**
     * Send an event that the view has gained focus.
     *
     * @param v The view that has gained focus.
     */
    public static void sendAccessibilityFocus(final View v) {
        sendEventIfEnabled(v, AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Dispatches {@code eventName} to the view if accessibility is enabled.
     *
     * @param view      The {@link View} to send an accessibility event.
     * @param eventName The name of the event, one of the {@code TYPE} constants defined in
     *                  {@link AccessibilityEvent}.
     */
    public static void sendEventIfEnabled(final View view, final int eventName) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context != null && isAccessibilityEnabled(context)) {
            view.sendAccessibilityEvent(eventName);
        }
    }

    @NonNull
    private static List<AccessibilityServiceInfo> getEnabledServices(@Nullable AccessibilityManager
                                                                             accessibilityManager,
                                                                     int feedbackType) {
        if (accessibilityManager == null) {
            return Collections.emptyList();
        }

        return accessibilityManager.getEnabledAccessibilityServiceList(feedbackType);
    }

    /**
     * Send a delayed event that the view has gained focus.
     *
     * @param v            The view that has gained focus.
     * @param delayMiliSec Delay in milliseconds before sending the event.
     */
    public static void sendFocusDelayed(final View v, long delayMiliSec) {
        // Held weakly so a pending post does not keep a destroyed view alive. If the view has been
        // collected, nothing is sent.
        final WeakReference<View> viewRef = new WeakReference<>(v);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read twice. Between the two reads the reference could be cleared, which would
                // pass null to a method that ignores null.
                if (viewRef.get() == null) return;
                sendAccessibilityFocus(viewRef.get());
            }
        }, delayMiliSec);
    }

    /**
     * Convenience method for announcing an event for accessibility using the {@link
     * Context#getApplicationContext()} as the context for accessibility service.
     *
     * @param view    {@link View} used to send the event
     * @param stringR id to use as announcement. Must be a valid string resource.
     */
    public static void announceForAccessibility(View view, int stringR) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        announceEvent(view, context.getApplicationContext().getString(stringR), true);
    }

    /**
     * Convenience method for announcing an event for accessibility.
     *
     * @param view         {@link View} used to announce TTS announcement.
     * @param announcement Announcement in text form
     */
    public static void announceForAccessibility(View view, CharSequence announcement) {
        announceEvent(view, announcement, true);
    }

    /**
     * Convenience method for announcing an event for accessibility. Unlike
     * {@link #announceEvent(View, CharSequence, boolean)}, it uses the current window's
     * DecorView to send the event, so no view parameter is needed.
     *
     * @param activity           activity to get the window's DecorView.
     * @param announcement       Announcement in text form
     * @param shouldInterruptTTS Indicates whether this announcement should interrupt the
     *                           previously playing TTS announcement.
     */
    public static void announceForAccessibility(FragmentActivity activity,
                                                CharSequence announcement, boolean shouldInterruptTTS) {
        // Throws a NullPointerException if activity is null. A missing window is reported through
        // DebugUtils instead.
        Window w = activity.getWindow();
        if (w != null) {
            AccessibilityUtils.announceEvent(w.getDecorView(), announcement, shouldInterruptTTS);
        } else {
            DebugUtils.throwNullPointer("announceForAccessibilityCompat");
        }
    }

    /**
     * Convenience method for announcing an event for accessibility.
     *
     * @param view               {@link View} used to send the event
     * @param announcement       Announcement in text form
     * @param shouldInterruptTTS Indicates whether this announcement should interrupt the
     *                           previously playing TTS announcement.
     */
    public static void announceEvent(View view, CharSequence announcement, boolean shouldInterruptTTS) {
        // Events are sent through the application-context manager, so a view from a dead activity
        // does not keep it alive.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        AccessibilityManager am = (AccessibilityManager) appContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null) {
            return;
        }
        if (shouldInterruptTTS) {
            try {
                // interrupt throws IllegalStateException when accessibility is off. Sending in
                // finally makes sure the announcement still goes out.
                am.interrupt();
            } catch (IllegalStateException | NullPointerException e) {
                // Do nothing
            } finally {
                AccessibilityEvent event =
                        AccessibilityEvent.obtain(ZmOsUtils.isAtLeastJB() ? AccessibilityEvent.TYPE_ANNOUNCEMENT
                                : AccessibilityEvent.TYPE_VIEW_FOCUSED);
                event.getText().add(announcement);
                event.setEnabled(view.isEnabled());
                event.setClassName(view.getClass().getName());
                event.setPackageName(appContext.getPackageName());

                AccessibilityEventCompat.asRecord(event).setSource(view);
                try {
                    // sendAccessibilityEvent throws when accessibility is disabled, so that case
                    // is silently ignored.
                    am.sendAccessibilityEvent(event);
                } catch (IllegalStateException e) {
                    // Do nothing
                }
            }
        } else {
            AccessibilityEvent event =
                    AccessibilityEvent.obtain(ZmOsUtils.isAtLeastJB() ? AccessibilityEvent.TYPE_ANNOUNCEMENT
                            : AccessibilityEvent.TYPE_VIEW_FOCUSED);
            event.getText().add(announcement);
            event.setEnabled(view.isEnabled());
            event.setClassName(view.getClass().getName());
            event.setPackageName(appContext.getPackageName());

            AccessibilityEventCompat.asRecord(event).setSource(view);
            try {
                am.sendAccessibilityEvent(event);
            } catch (IllegalStateException e) {
                // Do nothing
            }
        }
    }

    /**
     * Makes digits inside a string speakable from left to right.
     * Example 133 will be spoken as "one, three, three" other than "hundred and thirty three"
     */
    @NonNull
    public static CharSequence addDigitSpacing(CharSequence text) {
        // Null or empty input returns an empty string, never null.
        if (text == null || text.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text);
        // Walks right to left so inserted spaces do not shift the indexes still to be visited,
        // e.g. "a133" becomes "a1 3 3".
        for (int i = text.length() - 1; i > 0; i--) {
            char c = sb.charAt(i);
            char prev = sb.charAt(i - 1);
            if (Character.isDigit(c) && Character.isDigit(prev)) {
                sb.insert(i, ' ');
            }
        }
        return sb.subSequence(0, sb.length());
    }

    /**
     * The caller must recycle the returned node.
     */
    private static AccessibilityNodeInfoCompat createNodeInfo(final View v) {
        final AccessibilityNodeInfoCompat info = AccessibilityNodeInfoCompat.obtain();
        ViewCompat.onInitializeAccessibilityNodeInfo(v, info);
        return info;
    }

    /** A screen reader speaks (spoken feedback is on). */
    public static boolean isSpokenFeedbackEnabled(Context context) {
        return isAccessibilityEnabled(context);
    }

    public static void announce(View view, CharSequence announcement) {
        announceForAccessibility(view, announcement);
    }
}
