/*
 * Looks for signs of root access in three ways: known su file paths on disk, launching su, and a
 * `which su` lookup through RomUtils.runCommand. isDeviceRooted combines the file check with the
 * lookup. The rooted flag is separate state, set only through setRooted.
 */
package us.zoom.libtools.utils;

import java.io.File;

import us.zoom.core.helper.ZMLog;

public class RootCheckUtils {
    private static final String LOG_TAG = "ZmRootCheckUtils";

    /**
     * No check writes this; it keeps whatever setRooted last stored, and is false until then.
     */
    private static boolean rooted = false;

    private static boolean checkSuBinaryFiles() {
        ZMLog.i(LOG_TAG, "checkRootMethod1 start");
        boolean result = false;
        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"};
        // Stops at the first path that exists, since one hit is enough.
        for (String path : paths) {
            if (new File(path).exists()) {
                result = true;
                break;
            }
        }
        ZMLog.i(LOG_TAG, "checkRootMethod1 end");
        return result;
    }

    private static boolean checkSuExecutable() {
        ZMLog.i(LOG_TAG, "checkRootMethod2 start");
        Process suProcess = null;
        try {
            // Success only means su could be launched; the process is destroyed at once, without
            // any command being run.
            suProcess = Runtime.getRuntime().exec("su");
        } catch (Throwable t) {
            ZMLog.e(LOG_TAG, t, "checkRootMethod2 failure");
            return false;
        } finally {
            if (suProcess != null) {
                suProcess.destroy();
            }
            ZMLog.i(LOG_TAG, "checkRootMethod2 end");
        }
        return true;
    }

    private static boolean checkWhichSu() {
        boolean result = true;
        RomUtils.CommandResult resultAll = RomUtils.runCommand("which su", false);
        ZMLog.i(LOG_TAG, "checkRootMethodByWhich, result = " + resultAll.exitCode);
        ZMLog.i(LOG_TAG, "checkRootMethodByWhich, successMsg = " + resultAll.successOutput);
        ZMLog.i(LOG_TAG, "checkRootMethodByWhich, errorMsg = " + resultAll.errorOutput);
        // Only non-empty stdout counts; a shell that failed to start gives null output and so
        // false.
        if (StringUtils.isEmpty(resultAll.successOutput)) {
            result = false;
        }
        return result;
    }

    public static boolean isRooted() {
        return rooted;
    }

    /**
     * 检测 手机 是否非法获取 root 过权限
     */
    public static final boolean isDeviceRooted() {
        // Both checks must pass; the && skips the shell lookup when no su file is found.
        if (checkSuBinaryFiles() && checkWhichSu()) {
            return true;
        }

        return false;
    }

    public static final void runAllRootChecks() {
        checkSuBinaryFiles();
        checkSuExecutable();
        checkWhichSu();
    }

    public static void setRooted(boolean isRoot) {
        rooted = isRoot;
    }

}
