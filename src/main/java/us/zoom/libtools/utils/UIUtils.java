/*
 * Static helpers for Android UI code: they convert between px, dp and sp using display density,
 * measure the screen and window through WindowManager and DisplayMetrics, classify the device
 * (tablet, screen size, orientation, multi-window, desktop mode), guard views against repeated
 * clicks, open URLs and app links, and size dialogs. Many helpers build on each other; for
 * example, getScreenHeightDp, getSmallestScreenWidthDp and isCompactMode pass getScreenWidth or
 * getScreenHeight through pxToDp. The one piece of shared state is a static proximity wake lock.
 * startProximityWakeLock and stopProximityWakeLock both lock the class while they create, acquire,
 * release and clear it. Click guarding uses two separate schemes: disableClickTemporarily turns
 * clicks off and a delayed Handler message turns them back on, while isFastClick compares the
 * current time with a timestamp stored in the view's tag.
 */
package us.zoom.libtools.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfToastHelper;
import us.zoom.videomeetings.R;

public class UIUtils {
    private static final String LOG_TAG = "ZmUIUtils";
    /**
     * Used by getDefaultPaddingPx; at density 2.0 the 5 dp become 10 px.
     */
    private static final float DEFAULT_PADDING_DP = 5.0f;
    /**
     * Serves as both the delay before ClickEnabler re-enables a view and the default threshold for
     * isFastClickDefault.
     */
    private static final long CLICK_DELAY_MS = 500;
    public static final String AT_ALL_SUFFIX = ".atall";

    /**
     * Null until startProximityWakeLock succeeds, and set back to null by stopProximityWakeLock.
     */
    private static PowerManager.WakeLock proximityWakeLock = null;

    /**
     * Returns the Lifecycle of the owner chosen by getFragmentLifecycleOwner, but only when it is
     * a LifecycleRegistry; other Lifecycle types give null. A null owner is reported through
     * DebugUtils.throwNullPointer, and an IllegalStateException goes through
     * DebugUtils.rethrowOrLog; after either, the method returns null if control comes back.
     */
    @Nullable
    public static LifecycleRegistry getViewLifecycleRegistry(@NonNull Fragment fragment) {
        try {
            LifecycleOwner lifecycleOwner = getFragmentLifecycleOwner(fragment);
            if (lifecycleOwner == null) {
                DebugUtils.throwNullPointer("getFragmentViewLifecycleRegistry");
                return null;
            }
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                return (LifecycleRegistry) lifecycle;
            } else {
                return null;
            }
        } catch (IllegalStateException e) {
            DebugUtils.rethrowOrLog(e);
            return null;
        }
    }

    @Nullable
    public static LifecycleOwner getFragmentLifecycleOwner(@NonNull Fragment fragment) {
        try {
            if (fragment.getView() == null) {
                ZMLog.d(LOG_TAG, "the fragment of %s has no view", fragment.getClass().getName());
                return fragment;
            }
            return fragment.getViewLifecycleOwner();
        } catch (IllegalStateException e) {
            DebugUtils.rethrowOrLog(e);
            return null;
        }
    }

    // Names the SDK's screens call the helpers below by.
    public static LifecycleOwner getLifecycleOwner(@NonNull Fragment fragment) {
        return getFragmentLifecycleOwner(fragment);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    @Nullable
    public static Point getDisplaySize(@NonNull Context context) {
        return getScreenSize(context);
    }

    public static float getDisplayMinWidthInDp(Context context) {
        return getSmallestScreenWidthDp(context);
    }

    public static boolean isKeyguardLocked(Context context) {
        // Gives false when the keyguard service is unavailable, not only when the device is
        // unlocked.
        KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return kgMgr != null && kgMgr.isKeyguardLocked();
    }

    public static boolean isXLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // The low bits of screenLayout hold the size bucket; the mask isolates them before the
        // comparison.
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Does nothing while a lock is already held. A lock that exists but is no longer held is
     * replaced by a new one. The new lock is acquired with no timeout, so it stays held until
     * stopProximityWakeLock releases it. Failures are logged and not thrown.
     */
    public static synchronized void startProximityWakeLock(Context context) {

        ZMLog.i(LOG_TAG, "[startProximityScreenOffWakeLock]");

        if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
            return;
        }

        try {
            PowerManager pMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pMgr == null) {
                return;
            }

            proximityWakeLock = pMgr.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    UIUtils.class.getName() + ":proximitiy");

            if (proximityWakeLock != null) {
                proximityWakeLock.acquire();
            }

        } catch (Exception ex) {
            ZMLog.w(LOG_TAG, ex, "startProximityScreenOffWakeLock failure");
        }
    }

    /**
     * Convert pixel to dp
     */
    public static float pxToDp(Context context, int px) {

        if (context == null) {
            return px;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return px / scale;
    }

    /**
     * Adding 0.5f before truncating rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75
     * + 0.5 = 14.25, so 14 px. With a null context the dp value is simply truncated.
     */
    public static int dpToPx(Context context, float dp) {

        if (context == null) {
            return (int)dp;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Treats percent as a fraction of Configuration.smallestScreenWidthDp: 0.5 of a 360 dp
     * smallest width gives 180 dp, which dpToPx then converts. The context must not be null,
     * because it is read before dpToPx runs.
     */
    public static int percentOfSmallestWidthToPx(Context context, float percent) {
        float smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        float dp = smallestWidthDp * percent;
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        if (context == null) {
            return (int)sp;
        }
        // scaledDensity includes the user's font scale, so the same sp value can give more pixels
        // than the same dp value.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static float getScreenHeightDp(Context context) {
        return pxToDp(context, getScreenHeight(context));
    }
    
    /**
     * Walks down the ContextWrapper chain to find an Activity. When none is found, it falls back
     * to getScreenHeight on the innermost base context.
     */
    public static int getContentHeight(Context context) {
        Activity activity = null;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity)context;
                break;
            }
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            context = baseContext;
        }
        if (activity != null) {
            View view = activity.getWindow().getDecorView();
            if (!(view instanceof ViewGroup)) {
                // The context here is the Activity that stopped the loop.
                return getScreenHeight(context);
            }
            ViewGroup decorView = (ViewGroup) view;
            int titleBarHeight = 0;
            // Any direct child of the decor that does not contain android.R.id.content is counted
            // as a title bar. For example, a 2000 px decor with a 100 px bar child and a content
            // child gives 1900. Before layout all heights are 0.
            for (int i = 0, childCount = decorView.getChildCount(); i < childCount; i++) {
                View child = decorView.getChildAt(i);
                if (child.findViewById(android.R.id.content) == null) {
                    titleBarHeight += child.getHeight();
                }
            }
            return view.getHeight() - titleBarHeight;
        } else {
            return getScreenHeight(context);
        }
    }

    @Nullable
    public static Point getScreenSize(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }
        Display display = windowManager.getDefaultDisplay();

        Point screenSize = new Point();

        display.getSize(screenSize);

        return screenSize;
    }

    public static float getSmallestScreenWidthDp(Context context) {
        // Takes the shorter side in pixels, then converts it, e.g. 1080 x 2340 px at density 3.0
        // gives 360 dp. This value comes from the Display, whereas percentOfSmallestWidthToPx
        // reads Configuration.smallestScreenWidthDp.
        return pxToDp(context, Math.min(getScreenWidth(context), getScreenHeight(context)));
    }



    /**
     * Get screen height (pixel)
     *
     * @param context
     * @return screen height
     */
    public static int getRealHeight(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();

        if (ZmOsUtils.isAtLeastICS_MR1()) {
            Point p = new Point();
            display.getRealSize(p);
            return p.y;
        } else {
            return display.getHeight();
        }
    }

    /**
     * Get screen width (pixel)
     *
     * @param context
     * @return screen width
     */
    public static int getRealWidth(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();

        if (ZmOsUtils.isAtLeastICS_MR1()) {
            Point p = new Point();
            display.getRealSize(p);
            return p.x;
        } else {
            return display.getWidth();
        }
    }

    /**
     * Returns the app-usable width from Display.getSize, or 0 when no WindowManager is available.
     * getScreenHeight, getScreenWidthDp and isCompactMode depend on it.
     */
    public static int getScreenWidth(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (ZmOsUtils.isAtLeastICS_MR1()) {
            Point p = new Point();
            display.getSize(p);
            return p.x;
        } else
            return display.getWidth();
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidth(context));
    }

    public static int getMaxRealDimension(Context context) {
        // Returns the longer real side whatever the orientation, e.g. 2340 for a 1080 x 2340
        // display.
        return Math.max(getRealHeight(context), getRealWidth(context));
    }

    /**
     * Reads the application context's DisplayMetrics, not the Display, so it can differ from
     * getMaxRealDimension.
     */
    public static int getMaxPixelDimension(Context context) {
        return Math.max(getDisplayHeightPixels(context), getDisplayWidthPixels(context));
    }

    public static int getDisplayHeightPixels(@NonNull Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getDisplayWidthPixels(@NonNull Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getMinPixelDimension(Context context) {
        return Math.min(getDisplayHeightPixels(context), getDisplayWidthPixels(context));
    }

    /**
     * Tests the buckets from largest to smallest with >=, so an undefined size bucket (0) also
     * ends up as "small".
     */
    public static String getScreenSizeName(Context context) {
        String screenSizeName;
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            screenSizeName = "xlarge";
        } else if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screenSizeName = "large";
        } else if (screenSize >= Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            screenSizeName = "normal";
        } else {
            screenSizeName = "small";
        }

        return screenSizeName;
    }

    public static float getDefaultPaddingPx(Context context) {
        // The int from dpToPx is widened to float, so the result never has a fraction.
        return dpToPx(context, DEFAULT_PADDING_DP);
    }


    /**
     * Desktop mode counts as tablet before the DeviceUtils check; a null context gives false.
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }

        if (isDesktopMode(context)) {
            return true;
        }

        return DeviceUtils.isTablet(context);
    }

    public static boolean isInMultiWindow(Context context) {
        // Only a FragmentActivity on Android N or later can report multi-window; any other context
        // gives false.
        if (context instanceof FragmentActivity) {
            if (ZmOsUtils.isAtLeastN()) {
                return ((FragmentActivity) context).isInMultiWindowMode();
            }
        }
        return false;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A window narrower than 600 dp (a phone-sized window, also in split screen on a tablet). */
    public static boolean isCompactMode(Context context) {
        // For example, a 411 dp wide phone window is compact.
        return getScreenWidthDp(context) < 600;
    }

    public static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Both LARGE and XLARGE pass, so every screen that passes isXLargeScreen also passes this
        // check.
        boolean xlargeScreen = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return xlargeScreen;
    }

    /**
     * False for a null context or a missing PackageManager, otherwise the answer of the telephony
     * feature check.
     */
    public static boolean hasTelephony(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * Returns false unless DeviceCompat.isSamsung() holds. It then reads the fields
     * SEM_DESKTOP_MODE_ENABLED and semDesktopModeEnabled from Configuration by reflection; equal
     * values mean desktop mode is on. If a field is missing or unreadable, the exception is
     * swallowed and the result is false.
     */
    public static boolean isDesktopMode(Context context) {
        if (!DeviceCompat.isSamsung()) {
            return false;
        }
        if (context == null) {
            return false;
        }
        final Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return false;
        }
        try {
            Class configurationClass = configuration.getClass();
            Field fld = configurationClass.getField("SEM_DESKTOP_MODE_ENABLED");
            int SEM_DESKTOP_MODE_ENABLED = fld.getInt(configurationClass);
            fld = configurationClass.getField("semDesktopModeEnabled");
            int semDesktopModeEnabled = fld.getInt(configuration);
            if (SEM_DESKTOP_MODE_ENABLED == semDesktopModeEnabled) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * @param activity
     * @return Whether we are in the full screen mode.
     */
    public static boolean isFullscreen(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            // Only the FLAG_FULLSCREEN bit of the window attributes is checked; both sides of the
            // comparison isolate that one bit.
            return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
    }

    /**
     * @param context
     * @return density dpi
     * LDPI   120
     * MDPI   160  baseline
     * TVDPI  213
     * HDPI   240
     * XHDPI  320
     * 400ppi 400  qHD
     * 420ppi 420
     * XXHDPI 480
     * 560ppi 560
     * XXXHDPI 640  QHD, UHD
     */
    public static int getDensityDpi(Context context) {
        // A null context gives 0 instead of a density bucket.
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Works like getScreenWidth but returns the height, or 0 without a WindowManager.
     */
    public static int getScreenHeight(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (ZmOsUtils.isAtLeastICS_MR1()) {
            Point p = new Point();
            display.getSize(p);
            return p.y;
        } else
            return display.getHeight();
    }

    public static int getOrientation(Context context) {
        // Returns one of the Configuration.ORIENTATION_ constants.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Convert pixel to sp
     */
    public static float pxToSp(Context context, int px) {
        // Dividing by scaledDensity reverses spToPx; a null context returns px unchanged.
        if (context == null) {
            return px;
        }
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scale;
    }

    /**
     * Width times height in int pixels, e.g. 1080 x 2340 gives 2,527,200; 0 without a
     * WindowManager.
     */
    public static int getScreenArea(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (ZmOsUtils.isAtLeastICS_MR1()) {
            Point p = new Point();
            display.getSize(p);
            return p.x * p.y;
        } else
            return display.getWidth() * display.getHeight();
    }

    // bounds of the view accumulated over all of its parent groups
    public static Rect getViewBounds(final View view) {
        // getLeft and friends are relative to the parent. Recursing up every ViewGroup ancestor
        // and adding each parent's left and top to both edges moves the rect without changing its
        // size.
        Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            Rect ptRect = getViewBounds((ViewGroup) parent);
            rect.left += ptRect.left;
            rect.top += ptRect.top;
            rect.right += ptRect.left;
            rect.bottom += ptRect.top;
            final Context ctx = view.getContext();
            if (parent instanceof ViewPager) {
                final int ptWidth = ptRect.right - ptRect.left;
                // A ViewPager lays pages side by side, so a view on a later page starts at a
                // multiple of the pager width. For example, with the pager at left 0 and 1080 px
                // wide, left 2200 becomes 2200 % 1080 = 40, and right becomes 40 plus the view's
                // width. A zero width skips this step, which avoids dividing by zero.
                if (rect.left >= ptWidth && ptWidth != 0) {
                    final int widthObj = rect.right - rect.left;
                    // fold the horizontal page offset back into the pager's width
                    rect.left = rect.left % ptWidth;
                    rect.right = rect.left + widthObj;
                }
            }
        }
        return rect;
    }

    /**
     * Pixel margins for the four sides. The six-argument form also keeps the values needed to
     * place a side dialog.
     */
    public static class Margins {
        private int left;
        private int top;
        private int right;
        private int bottom;
        // a side dialog: the inset kept from its edge, its width and the full width it is placed in
        private int inset;
        private int width;
        private int fullWidth;

        public Margins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public Margins(int left, int inset, int width, int fullWidth, int top, int bottom) {
            // The right margin is whatever space is left beside the dialog, e.g. fullWidth 1080,
            // left 100 and width 600 give right 380.
            this(left, top, fullWidth - left - width, bottom);
            this.inset = inset;
            this.width = width;
            this.fullWidth = fullWidth;
        }

        public int getInset() {
            return inset;
        }

        public int getWidth() {
            return width;
        }

        public int getFullWidth() {
            return fullWidth;
        }

        /**
         * All fields stay 0.
         */
        public Margins() {
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getLeft() {
            return left;
        }

        public int getBottom() {
            return bottom;
        }
    }

    /**
     * Makes the view unclickable and makes it clickable again after a short delay.
     */
    @MainThread
    public static void disableClickTemporarily(@Nullable View clickView) {
        if (clickView == null) {
            return;
        }

        clickView.setClickable(false);
        ClickEnabler.enableClickDelayed(clickView);
    }

    /**
     * Holds the view only weakly, so a pending message does not keep a discarded view alive. If
     * the view has been collected, the message does nothing. Each call makes its own handler, so
     * overlapping calls each re-enable the view after their own delay.
     */
    private static class ClickEnabler extends Handler {
        private WeakReference<View> viewRef;

        ClickEnabler(@NonNull View clickView) {
            viewRef = new WeakReference<>(clickView);
        }

        static void enableClickDelayed(@Nullable View clickView) {
            if (clickView == null) {
                return;
            }

            ClickEnabler clickDelayer = new ClickEnabler(clickView);
            // The message carries nothing; it only triggers handleMessage after the delay.
            clickDelayer.sendEmptyMessageDelayed(0, CLICK_DELAY_MS);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null) {
                return;
            }
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            view.setClickable(true);
        }
    }

    @MainThread
    public static boolean isFastClickDefault(@Nullable View view) {
        return isFastClick(view, CLICK_DELAY_MS);
    }


    @MainThread
    public static boolean openUrl(@NonNull Context context, @Nullable String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (StringUtils.isEmptyOrNull(scheme)) {
                url = "https://" + url;
            } else {
                // normalize the scheme to lower case
                scheme = scheme.toLowerCase();
                // The substring keeps everything after the scheme's characters, so the host and
                // path keep their case.
                url = scheme + url.substring(scheme.length());
            }
            uri = Uri.parse(url);
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(uri);

            us.zoom.libtools.utils.ActivityLauncher.startActivity(context, intent);
            return true;
        } catch (Exception e) {
            ZMLog.w(LOG_TAG, "cannot open URL url=%s", url);
            return false;
        }
    }


    /**
     * Only http and https links are handled, and the URI is expected to carry a scheme. It asks
     * which activities can view the URI, skips this app's own package, and launches the first
     * other package it finds. It stops after that first attempt: it breaks on success and returns
     * on an exception. If no other app matches, nothing opens.
     */
    public static void openAppLink(final Activity activity, final Uri appLinkUri) {
        String scheme = appLinkUri.getScheme();
        ZMLog.d(LOG_TAG,
                "openAppLinkUrl, uri==" + appLinkUri + " scheme==" + scheme);
        if (!scheme.equalsIgnoreCase("https") && !scheme.equalsIgnoreCase("http")) {
            return;
        }

        String zoomPackageName = activity.getPackageName();
        ZMLog.d(LOG_TAG,
                "openAppLinkUrl, zoomPackageName==" + zoomPackageName);
        final List<ResolveInfo> activities = ConfToastHelper.queryActivities(activity, new Intent(Intent.ACTION_VIEW, appLinkUri));
        for (ResolveInfo info : activities) {
            String pkgName = info.activityInfo.packageName;
            if (pkgName.equals(zoomPackageName)) {
                continue;
            }
            ZMLog.d(LOG_TAG,
                    "openAppLinkUrl, pkgName==" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, appLinkUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Naming the package routes the intent to that app alone, not back to this app.
            intent.setPackage(pkgName);
            try {
                us.zoom.libtools.utils.ActivityLauncher.startActivity(activity, intent);
            } catch (Exception e) {
                return;
            }
            break;
        }
    }

    /**
     * A release failure is only logged. The reference is cleared either way, so the next
     * startProximityWakeLock creates a fresh lock.
     */
    public static synchronized void stopProximityWakeLock() {

        ZMLog.i(LOG_TAG, "[stopProximityScreenOffWakeLock]");

        if (proximityWakeLock != null) {
            try {
                proximityWakeLock.release();
            } catch (Exception ex) {
                ZMLog.w(LOG_TAG, ex, "stopProximityScreenOffWakeLock failure");
            }

            proximityWakeLock = null;
        }
    }

    public static boolean isProximityWakeLockHeld() {
        // A lock that exists but was released does not count.
        return proximityWakeLock != null && proximityWakeLock.isHeld();
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Must run after the dialog has a window. It sets soft input to resize, height to wrap
     * content, and gravity to bottom center. When isPortrait is true the width is half of
     * getScreenWidth (1080 px gives 540); otherwise it matches the parent. Exceptions are logged.
     */
    public static void adjustDialogSize(Dialog dialog, boolean isPortrait) {
        if (dialog == null) {
            return;
        }
        try {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow == null) {
                return;
            }
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Context context = dialog.getContext();
            if (context == null) {
                return;
            }
            int halfScreenWidth = getScreenWidth(context) / 2;
            int width = !isPortrait ? WindowManager.LayoutParams.MATCH_PARENT : halfScreenWidth;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            params.width = width;
            dialogWindow.setAttributes((android.view.WindowManager.LayoutParams) params);
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, "onStart: e " + e);

        }
    }

    /**
     * Starts two scans, one of the external storage root and one of the file's own path. The
     * completion callback ignores its result.
     */
    public static void notifyMediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[] { Environment.getExternalStorageDirectory().toString() }, null, null);
        MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });
    }

    public static boolean isFastClick(View view) {
        // Same as isFastClickDefault, using the 500 ms threshold.
        return isFastClickDefault(view);
    }

    /**
     * The first click stores its time and returns false. A later click within the threshold
     * returns true and leaves the stored time unchanged, so timing is measured from the last
     * accepted click. Example: accepted at 1000 ms, then 1300 gives true, and 1600 gives false and
     * stores 1600. elapsedRealtime does not jump when the wall clock changes.
     */
    public static boolean isFastClick(View view, long threshold) {
        long currentTime = SystemClock.elapsedRealtime();
        try {
            Object obj = view.getTag(R.id.zm_last_click_time_flag);
            if (obj == null) {
                view.setTag(R.id.zm_last_click_time_flag, currentTime);
                return false;
            } else {
                // The time was stored as a boxed Long; this cast unboxes it.
                long lastClickTime = (long) obj;
                if (currentTime - lastClickTime < threshold) {
                    return true;
                }
                view.setTag(R.id.zm_last_click_time_flag, currentTime);
                return false;
            }
        } catch (IllegalArgumentException e) {
            // setTag with an int key throws IllegalArgumentException when the key is not an app
            // resource id; that case is rethrown with a fixed message.
            throw new IllegalArgumentException("ZmUIUtilsisFastClick:setTag");
        }
    }

    public static boolean isValidSpanRange(@Nullable Spanned text, int start, int end){
        // Null or empty text fails at once. For "abc", (0, 3) passes, while (3, 3) and (2, 1)
        // fail.
        if (TextUtils.isEmpty(text)) return false;
        if (start < 0 || end < 0) return false;
        if (end < start) return false;
        // The start must lie inside the text and the end may equal length(),
        // e.g. "abc" with end 3 passes.
        if (start >= text.length() || end > text.length()) return false;
        return true;
    }

    @NonNull
    public static String addAtAllSuffix(String orig){
        if(TextUtils.isEmpty(orig)){
            return "";
        }
        return orig + AT_ALL_SUFFIX;
    }

    @Nullable
    public static Activity getActivityFromDialog(@Nullable Dialog dialog) {
        if (dialog == null) {
            return null;
        }
        Activity activity = null;
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            context = baseContext;
        }
        return activity;
    }

    @Nullable
    public static FragmentActivity getFragmentActivity(@Nullable View view) {
        if (view == null) {
            return null;
        }
        FragmentActivity ret = null;
        Context c = view.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) {
                ret = (FragmentActivity) c;
                break;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return ret;
    }

    /**
     * Makes the window a centered square whose side is percentSmallestWidth of the smallest width,
     * e.g. 0.8 of 600 dp at density 2.0 gives 480 dp, so 960 px on each side. It also dims what
     * lies behind to 0.6. A null window is ignored.
     */
    public static void adjustWindowForTablet(@Nullable Window window, @NonNull Context context, float percentSmallestWidth) {
        if (window == null) {
            return;
        }
        final int windowMaxHeight = UIUtils.percentOfSmallestWidthToPx(context, percentSmallestWidth);

        ZMLog.d(LOG_TAG, "ajustWindowForTablet: maxHeight " + windowMaxHeight);

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.height = windowMaxHeight;
        params.width = windowMaxHeight;
        params.gravity = Gravity.CENTER;
        window.setAttributes((android.view.WindowManager.LayoutParams) params);
    }

    @NonNull
    public static Dialog createTabletDialog(@NonNull Context context, float maxHeightPercent) {
        // Zero background insets let the dialog's background fill the square window set by
        // adjustWindowForTablet. The dialog is returned unshown.
        Dialog dialog = new MaterialAlertDialogBuilder(context)
                .setBackgroundInsetStart(0)
                .setBackgroundInsetTop(0)
                .setBackgroundInsetEnd(0)
                .setBackgroundInsetBottom(0)
                .create();

        adjustWindowForTablet(dialog.getWindow(), context, maxHeightPercent);

        return dialog;
    }

    /**
     * Clips the view to a rounded rectangle with radius in pixels. The outline is computed from
     * the view's size each time it is requested. invalidateOutline applies the new provider right
     * away.
     */
    public static void setRoundedCorners(@NonNull View view, int radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                final int left = 0;
                final int top = 0;
                final int right = view.getWidth();
                final int bottom = view.getHeight();

                outline.setRoundRect(left, top, right, bottom, radius);
            }
        });
        view.invalidateOutline();
    }
}
