/*
 * Identifies the device's vendor ROM and runs shell commands. Properties are read two ways:
 * readBuildProp parses the system build.prop file directly, while getProp and hasBuildProp start a
 * shell through runCommand and read its getprop output. isMiui and isEmui cache their detection
 * result as 0 or 1 in a shared preferences file. Once a detection has run with justCheck false,
 * later calls answer from that file without starting a process. The MIUI version code is read once
 * and then held in a static field.
 */
package us.zoom.libtools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.CharsetProvider;

public class RomUtils {

    private static final String LOG_TAG = "ZmRomUtils";

    public static final int LEVEL_UNKNOWN = -1;
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;

    /**
     * Marks miuiVersionCode as not read yet; it differs from VERSION_INVALID (-1), so a failed
     * parse is cached as -1 and not retried.
     */
    private static final int UNSET = -2;
    private static int miuiVersionCode = UNSET;
    private static final int VERSION_INVALID = -1;
    /**
     * Values stored in the rom_band preferences: 1 means the ROM matched and 0 means it did not;
     * VERSION_INVALID as the read default means nothing has been stored.
     */
    private static final int DEFAULT_ZERO = 0;
    private static final int DEFAULT_ONE = 1;

    public static final String ROM_TYPE_MIUI = "rom_type_miui";
    public static final String ROM_TYPE_EMUI = "rom_type_emui";
    private static final String ROM_BAND_PREFS = "rom_band";

    /**
     * Returns defaultValue for a null key, when the file can't be opened or parsed, or when the
     * key is absent; errors are logged, not thrown.
     */
    public static String readBuildProp(String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }

        Properties properties = new Properties();
        try {
            File file = new File(Environment.getRootDirectory(), "build.prop");
            try (FileInputStream inputStream = new FileInputStream(file)) {
                properties.load(inputStream);
            }
            return properties.getProperty(key, defaultValue);
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, e, "getSystemProperty exception, key=%s", key);
        }

        return defaultValue;
    }

    public static boolean hasBuildProp(String key) {
        // Goes through a shell getprop call rather than readBuildProp; empty or null command
        // output counts as absent.
        return !TextUtils.isEmpty(RomUtils.getProp(key));
    }

    public static int getMiuiVersionCode() {
        // Not synchronized, so concurrent first calls may each read the file before the field is
        // set.
        if (miuiVersionCode == UNSET) {
            String sVersionCodeStr = readBuildProp("ro.miui.ui.version.code", "-1");
            // Set before parsing so a missing or non-numeric value leaves -1 cached and the file
            // is not read again.
            miuiVersionCode = VERSION_INVALID;
            try {
                miuiVersionCode = Integer.parseInt(sVersionCodeStr);
            } catch (Exception e) {
                ZMLog.e(LOG_TAG, e, "isMIUIV6Above, convert "
                        + "MIUI version code to integer failed. sMiuiVersionCode=%s",
                        sVersionCodeStr);
            }
        }

        return miuiVersionCode;
    }

    public static boolean isMeizu() {
        final String fingerprint = Build.FINGERPRINT;
        return fingerprint != null && fingerprint.contains("Meizu");
    }

    public static boolean isMiuiOrMeizu() {
        // A version code of 4 or more counts as a match; for example, 3 or a failed read (-1)
        // falls through to isMeizu().
        if (RomUtils.getMiuiVersionCode() >= 4) {
            return true;
        }

        return isMeizu();
    }

    public static boolean isSamsung() {
        return "samsung".equals(Build.BRAND);
    }

    public static boolean isMiui(Context context) {
        return isMiui(context, true);
    }

    /**
     * With justCheck true no shell is started: the answer comes only from the cached preference,
     * and it is false when nothing is cached. With justCheck false and no cache, the property
     * check runs and 1 or 0 is stored for later calls.
     */
    public static boolean isMiui(Context context, boolean justCheck) {
        if (isSamsung()) {
            //三星设备不需要去检测
            return false;
        } else {
            if (context == null) {
                // Without a Context there is nowhere to cache, so a full check runs on every call
                // where justCheck is false.
                return !justCheck && isMiuiDevice();
            }
            int iSMiuiFromPref = readRomBand(context, ROM_TYPE_MIUI, VERSION_INVALID);
            if (iSMiuiFromPref == VERSION_INVALID) {
                int isMiuiDevice = DEFAULT_ZERO;
                if (!justCheck) {
                    isMiuiDevice = isMiuiDevice() ? DEFAULT_ONE : DEFAULT_ZERO;
                    saveRomBand(context, ROM_TYPE_MIUI, isMiuiDevice);
                }
                return isMiuiDevice == DEFAULT_ONE;
            } else {
                return iSMiuiFromPref == DEFAULT_ONE;
            }
        }
    }

    public static String getProp(String key) {
        String r = "";
        // successOutput is null if the shell failed before output was read, so TextUtils.isEmpty
        // covers both the null and the empty case.
        RomUtils.CommandResult commandResult = RomUtils.runCommand("getprop " + key, false);
        if (!TextUtils.isEmpty(commandResult.successOutput)) {
            r = commandResult.successOutput;
        }
        return r;
    }

    private static boolean isMiuiDevice() {
        boolean result = false;
        // Either the version-code or the version-name property being non-empty marks the device;
        // each check starts its own shell.
        if (hasBuildProp("ro.miui.ui.version.code")) {
            result = true;
        } else if (hasBuildProp("ro.miui.ui.version.name")) {
            result = true;
        }
        return result;
    }

    /**
     * def comes back when name has never been saved; isMiui and isEmui pass VERSION_INVALID to
     * detect that case.
     */
    public static int readRomBand(Context context, String name, int def) {
        return context.getSharedPreferences(ROM_BAND_PREFS, Context.MODE_MULTI_PROCESS)
                .getInt(name, def);
    }

    public static void saveRomBand(Context context, String name, int isMiu) {
        SharedPreferences.Editor edit = context.getSharedPreferences(ROM_BAND_PREFS, Context.MODE_PRIVATE).edit();
        edit.putInt(name, isMiu);
        // commit() writes synchronously and blocks the caller until the value is saved.
        edit.commit();
    }

    public static boolean isEmui(Context context) {
        return isEmui(context, true);
    }

    /**
     * Same caching flow as isMiui(Context, boolean), keyed by ROM_TYPE_EMUI and detected with the
     * EMUI version property.
     */
    public static boolean isEmui(Context context, boolean justCheck) {
        if (isSamsung()) {
            //三星设备不需要去检测
            return false;
        } else {
            if (context == null) {
                return !justCheck && isEmuiDevice();
            }
            int iSEMUIFromPref = readRomBand(context, ROM_TYPE_EMUI, VERSION_INVALID);
            if (iSEMUIFromPref == VERSION_INVALID) {
                int isEmuiDevice = DEFAULT_ZERO;
                if (!justCheck) {
                    isEmuiDevice = isEmuiDevice() ? DEFAULT_ONE : DEFAULT_ZERO;
                    saveRomBand(context, ROM_TYPE_EMUI, isEmuiDevice);
                }
                return isEmuiDevice == DEFAULT_ONE;
            } else {
                return iSEMUIFromPref == DEFAULT_ONE;
            }
        }
    }

    private static boolean isEmuiDevice() {
        return !StringUtils.isEmpty(getProp("ro.build.version.emui"));
    }

    public static CommandResult runCommand(String cmd, boolean isRoot) {
        // Runs a single command in a non-root shell with output capture on.
        CommandResult commandRes = runCommandArray(new String[]{cmd}, isRoot, true);
        return commandRes;
    }

    public static CommandResult runCommand(List<String> cmds, boolean isRoot, boolean needResultMsg) {
        // A null list is passed through as null, so runCommandArray returns its -1 result with
        // null output.
        CommandResult commandRes = runCommandArray(cmds == null ? null : cmds.
                toArray(new String[cmds.size()]), isRoot, needResultMsg);
        return commandRes;
    }

    /**
     * Starts one su or sh process, writes each non-null command as a line on its stdin followed by
     * exit, and waits for the process to end before reading output. exitCode stays -1 when the
     * array is null or empty or when the process can't be started or waited on. The output fields
     * are null unless needResultMsg is true and reading began.
     */
    public static CommandResult runCommandArray(String[] command, boolean isRoot,
                                                boolean needResultMsg) {
        int result = -1;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        if (command == null || command.length == 0) {
            return new CommandResult(result, null, null);
        }

        DataOutputStream os = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        Process process = null;
        try {
            // With isRoot true the commands go to su, and the exec throws where no su exists; that
            // exception is swallowed below.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String singleCommand : command) {
                if (singleCommand == null) {
                    continue;
                }
                os.write(singleCommand.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Without the trailing exit the shell would keep waiting for input and waitFor would
            // not return.
            os.writeBytes("exit\n");
            os.flush();

            // Output is read only after the process exits, and stdout is drained fully before
            // stderr.
            result = process.waitFor();
            if (needResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(),
                        CharsetProvider.getCharset()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(),
                        CharsetProvider.getCharset()));
                String s;
                while ((s = successResult.readLine()) != null) {
                    // Lines are appended without separators, so multi-line output becomes one
                    // joined string.
                    successMsg.append(s);
                }
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                }
            }
        } catch (Throwable e) {
            // keep the exit code and output collected before the failure
        } finally {
            // Streams are closed and the process destroyed on every path, including failures.
            StreamUtils.closeAll(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(),
                errorMsg != null ? errorMsg.toString() : null);
    }

    /**
     * Holds the result of one shell run: exitCode is -1 when there was no command or the run
     * failed, and either output string may be null.
     */
    public static class CommandResult {

        public int exitCode;
        public String successOutput;
        public String errorOutput;

        public CommandResult(int exitCode, String successMsg, String errorMsg) {
            this.exitCode = exitCode;
            this.successOutput = successMsg;
            this.errorOutput = errorMsg;
        }
    }

    /** ROMs whose picked files can't be read at once (MIUI, Meizu) need a short wait first. */
    public static boolean needUriReadDelay(Context context) {
        return isMiuiOrMeizu();
    }
}
