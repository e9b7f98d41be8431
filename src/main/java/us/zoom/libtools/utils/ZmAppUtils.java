/*
 * Static helpers used by app code to inspect the running package and to control threads and tasks.
 * Signature checks read the package's signers, choosing the API by OS level, and compare each
 * signer's char string with one fixed expected string. Package checks compare the package name
 * with a fixed set. The remaining helpers query the picture-in-picture app-op, test for the main
 * thread, move tasks, and run a Runnable on a new thread with a bounded wait.
 */
package us.zoom.libtools.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import us.zoom.core.helper.ZMLog;

public class ZmAppUtils {

    private static final String TAG = "ZmAppUtils";
    /**
     * Compared verbatim against Signature.toCharsString() of each signer, so it must match that
     * exact string form.
     */
    private static final String EXPECTED_SIGNATURE =
            "308201e53082014ea00302010202044faa0a6b300d06092a864886f70d01010505003036310b300906035504061302555331273025060355040a131e5a6f6f6d20566964656f20436f6d6d756e69636174696f6e7320496e632e3020170d3132303530393036313035315a180f32303632303432373036313035315a3036310b300906035504061302555331273025060355040a131e5a6f6f6d20566964656f20436f6d6d756e69636174696f6e7320496e632e30819f300d06092a864886f70d010101050003818d00308189028181009b463f2d26827dcd115aecc70e5124b9d68cd78e401489c9eae4cd19bc4ca0576ad28168a81f71e8d8b5a7cdc956d937510df3cfa956c28d55668894c33ce08052946ae4af1455becfd2243897f1731fd17a547260c5a52daaebf8ab8a9aad1ad18f99ff696dcf7d713f6540f102c274fbfbc895045f25af67d0fe8dedc536510203010001300d06092a864886f70d0101050500038181000db7990467b840f362bad88c35874abe4d10d3a872356e57581f06fcbac79ebf6d82bb380d14461eded133d9630d77a6b7bcc9953f1ab02437c6317646218b6a37f3c75e833096fa24a473a9b53b1cca4269f0c753ec33239c9a293ea87c27121f424cb9ec1d7765c7fc0c51b7ee2ec4ab9d15a896eeb150ac06fe67086f1c70";
    /**
     * Public and mutable: anything that adds to this set changes what isOfficialPackage accepts.
     */
    public static final Set<String> OFFICIAL_PACKAGE_NAMES = new HashSet<>();

    static {
        OFFICIAL_PACKAGE_NAMES.add("us.zoom.videomeetings");
        OFFICIAL_PACKAGE_NAMES.add("us.zoom.videomeetings4intune");
        OFFICIAL_PACKAGE_NAMES.add("us.zoom.videomeetings4mdm2");
    }

    public static void logCallStack(String str) {
        ZMLog.i(TAG, "[%s] call stack is: \r\n %s \r\n thread:%s", str, Log.getStackTraceString(new Throwable()), Thread.currentThread().getName());
    }

    /**
     * Returns null when the lookup throws, or on Android P and above when signingInfo is null.
     */
    public static Signature[] getSignatures(final Context context) {
        int flag = 0;
        try {
            // From P onward, GET_SIGNING_CERTIFICATES is required for signingInfo to be filled;
            // GET_SIGNATURES is added alongside it.
            if (ZmOsUtils.isAtLeastP()) {
                flag = PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES;
            } else {
                flag = PackageManager.GET_SIGNATURES;
            }
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), flag);

            if (ZmOsUtils.isAtLeastP()) {
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo != null) {
                    // getApkContentsSigners returns the current signers of the APK contents, read
                    // from the SigningInfo filled in on P and above.
                    return signingInfo.getApkContentsSigners();
                }
            } else {
                return packageInfo.signatures;
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e, "");
        } 
        return null;
    }

    public static boolean isPipAllowed(Context context) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = manager.checkOpNoThrow("android:picture_in_picture",
                context.getApplicationInfo().uid, context.getPackageName());
        // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, is reported as not allowed.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasValidSignature(Context context) {
        Signature[] signatures = getSignatures(context);
        // One matching signer is enough for true; null or no match gives false.
        if(signatures == null) return false;

        for (Signature sig: signatures) {
            ZMLog.d(TAG, "isValidSignature, %s", sig.toCharsString());
            if (sig.toCharsString().equals(EXPECTED_SIGNATURE)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isOfficialPackage(Context context) {
        return OFFICIAL_PACKAGE_NAMES.contains(context.getPackageName());
    }


    public static String getCurrentPackageName(Context context) {
        if(context == null) return null;

        return context.getPackageName();
    }

    public static boolean isMainThread() {
        // Compares thread ids with the main Looper's thread, so it works from any thread without
        // needing a Looper.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    public static boolean moveActivityToBack(Activity activity, boolean flag) {
        return activity.moveTaskToBack(flag);
    }

    public static void moveTaskToFront(Context context, int taskId, int flag) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Activity.ACTIVITY_SERVICE);
        try {
            activityManager.moveTaskToFront(taskId, flag);
        } catch (Exception e) {
            // Any failure from the system call is passed to DebugUtils.throwWrapped rather
            // than returned.
            DebugUtils.throwWrapped(e);
        }
    }

    /**
     * Starts the Runnable on a new thread and waits at most the timeout; the result comes from
     * elapsed wall time, not from whether the thread ended.
     */
    public static boolean runWithTimeout(Runnable runnable, long timeoutMillisSeconds, String tag) {
        ZMLog.d(TAG, "call " + tag + ", started");
        Thread thread = new Thread(runnable, tag + " calling thread");
        long callTime = SystemClock.elapsedRealtime();
        boolean finishInTime = false;
        thread.start();
        try {
            thread.join(timeoutMillisSeconds);
        } catch (InterruptedException e) {
            ZMLog.d(TAG, tag + " called, InterruptedException happens");
            finishInTime = false;
        } catch (Exception e) {
            ZMLog.d(TAG, tag + " called, Exception happens");
            finishInTime = false;
        } finally {
            // The worker is interrupted in every case, even if it finished, which stops it only if
            // the Runnable responds to interrupts.
            thread.interrupt();
            long elapsed = SystemClock.elapsedRealtime() - callTime;
            // For example, with a timeout of 500 ms, a join that returns after 200 ms gives true,
            // and one that waits the full 500 ms gives false.
            finishInTime = elapsed < timeoutMillisSeconds ? true : false;
            ZMLog.d(TAG, "call " + tag + ", ended, time=" + elapsed + ", finishInTime=" + finishInTime);
            return finishInTime;
        }
    }

    /**
     * Same result as getCurrentPackageName, including null for a null context.
     */
    public static String getPackageName(Context context) {
        return getCurrentPackageName(context);
    }
}
