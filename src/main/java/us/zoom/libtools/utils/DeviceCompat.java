package us.zoom.libtools.utils;

import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Utility class for device compatibility checks.
 * Devices are matched by manufacturer, "manufacturer device" or "manufacturer model",
 * trimmed and lower-cased.
 */
public class DeviceCompat {

    /**
     * Manufacturer allowlist.
     * <ul>
     *     <li>google - Google devices</li>
     *     <li>oneplus - OnePlus devices</li>
     * </ul>
     */
    private static HashMap<String, Boolean> manufacturerAllowlist = new HashMap<>();

    /**
     * Samsung device allowlist.
     * <ul>
     *     <li>samsung j6primelte</li>
     *     <li>samsung j4primelte</li>
     *     <li>samsung a10</li>
     * </ul>
     */
    private static HashMap<String, Boolean> samsungModelAllowlist = new HashMap<>();

    /**
     * RealWear device model allowlist.
     */
    private static HashMap<String, Boolean> realWearModelAllowlist = new HashMap<>();

    /**
     * Manufacturer list.
     * <ul>
     *     <li>google</li>
     *     <li>huawei</li>
     *     <li>oneplus</li>
     * </ul>
     */
    private static HashMap<String, Boolean> multiDeviceManufacturers = new HashMap<>();

    /**
     * Vivo OnePlus device model allowlist.
     * <ul>
     *     <li>vivo vivo NEX A</li>
     *     <li>OnePlus GM1910</li>
     * </ul>
     */
    private static HashMap<String, Boolean> vivoOnePlusModelAllowlist = new HashMap<>();

    /**
     * Known device models.
     */
    private static HashSet<String> knownDevices = new HashSet<>();

    /**
     * Device models excluded from the known devices in {@link #needsWorkaround()}.
     */
    private static HashSet<String> excludedDevices = new HashSet<>();

    /**
     * Samsung A20s device models.
     */
    private static HashSet<String> samsungA20sDevices = new HashSet<>();

    /**
     * OPPO family manufacturers.
     */
    private static HashSet<String> oppoFamilyManufacturers = new HashSet<>();

    /**
     * Devices that are checked only on Android Q and later.
     */
    private static HashSet<String> androidQDevices = new HashSet<>();

    /**
     * Special device models.
     */
    private static HashSet<String> specialDevices = new HashSet<>();

    static {
        // Keys are stored lower-case because every lookup lower-cases the trimmed manufacturer
        // before matching. The Boolean value is read back with a null check, so a missing key
        // means false.
        manufacturerAllowlist.put("google", true);
        manufacturerAllowlist.put("oneplus", true);

        // Keys are "manufacturer device" strings. isSamsungModelAllowed builds its lookup key from
        // Build.DEVICE, not Build.MODEL.
        samsungModelAllowlist.put("samsung j6primelte".toLowerCase(), true);
        samsungModelAllowlist.put("samsung j4primelte".toLowerCase(), true);
        samsungModelAllowlist.put("samsung a10".toLowerCase(), true);

        // Keyed on "manufacturer model". isRealWear builds its key from Build.MODEL, so the key
        // includes the manufacturer name, a space, then the model.
        realWearModelAllowlist.put("RealWear inc. T1100G".toLowerCase(), true);

        multiDeviceManufacturers.put("google", true);
        multiDeviceManufacturers.put("huawei", true);
        multiDeviceManufacturers.put("oneplus", true);

        // Keyed on "manufacturer model", because isVivoOnePlus uses Build.MODEL. With vivo the
        // manufacturer text appears twice, for example "vivo" plus "vivo NEX A".
        vivoOnePlusModelAllowlist.put("vivo vivo NEX A".toLowerCase(), true);
        vivoOnePlusModelAllowlist.put("OnePlus GM1910".toLowerCase(), true);
        // An entry here removes a device from the known-device match in needsWorkaround. It cannot
        // turn off the Android 13, DTEN ON or DTEN GO branches.
        excludedDevices.add("samsung gts3lltechn");
        excludedDevices.add("samsung gts3llte");
        excludedDevices.add("samsung gts3lltekx");
        excludedDevices.add("samsung gts3lwifichn");
        excludedDevices.add("samsung gts3lltevzw");
        excludedDevices.add("samsung gts3lwifi");
        excludedDevices.add("samsung gts3llteusc");

        samsungA20sDevices.add("samsung a20s");

        // Entries here count only on Android Q or later, because isAndroidQDevice tests the
        // version first.
        androidQDevices.add("samsung scv44");
        androidQDevices.add("samsung winner");
        androidQDevices.add("samsung scv47");
        androidQDevices.add("samsung bloomq");
        androidQDevices.add("samsung scg04");
        androidQDevices.add("samsung bloomxq");
        androidQDevices.add("samsung f2q");
        androidQDevices.add("samsung sc-55b");
        androidQDevices.add("samsung scg11");
        androidQDevices.add("samsung q2q");
        androidQDevices.add("samsung b2q");
        androidQDevices.add("samsung sc-54b");
        androidQDevices.add("samsung scg12");
        androidQDevices.add("surface duo");

        // Every key in the sets below must already be lower-case. The Build values are lower-cased
        // before lookup, and HashSet.contains is case-sensitive.
        specialDevices.add("samsung sc-51b");
        specialDevices.add("samsung sc-52b");
        specialDevices.add("samsung scg09");
        specialDevices.add("samsung scg10");
        specialDevices.add("samsung o1q");
        specialDevices.add("samsung o1s");
        specialDevices.add("samsung p3q");
        specialDevices.add("samsung p3s");
        specialDevices.add("samsung r9q");
        specialDevices.add("samsung r9s");
        specialDevices.add("samsung t2q");
        specialDevices.add("samsung t2s");
        specialDevices.add("samsung sc-53a");
        specialDevices.add("samsung scg06");
        specialDevices.add("samsung c2q");
        specialDevices.add("samsung c2s");
        specialDevices.add("samsung c1q");
        specialDevices.add("samsung c1s");
        specialDevices.add("oneplus op7pronrspr");
        specialDevices.add("oneplus oneplus7");
        specialDevices.add("oneplus oneplus7pro");
        specialDevices.add("OnePlus OnePlus7ProNR");
        specialDevices.add("oneplus oneplus7protmo");
        specialDevices.add("oneplus oneplus7t");
        specialDevices.add("oneplus oneplus7tpro");
        specialDevices.add("oneplus oneplus7tpronr");
        specialDevices.add("oneplus oneplus7ttmo");

        specialDevices.add("samsung a50");
        specialDevices.add("samsung a50s");
        specialDevices.add("samsung j7y17ltektt");
        specialDevices.add("samsung j7y17lte");
        specialDevices.add("samsung j7xltectc");
        specialDevices.add("samsung j7xeltektt");
        specialDevices.add("samsung j7topltetfntmo");
        specialDevices.add("samsung j7xeltecmcc");
        specialDevices.add("samsung j7toplteue");
        specialDevices.add("samsung j7topltetfntmo");
        specialDevices.add("samsung j7toplteskt");
        specialDevices.add("samsung j7toplteatt");
        specialDevices.add("samsung j7topelteusc");
        specialDevices.add("samsung j7topeltetfnvzw");
        specialDevices.add("samsung j7topeltespr");
        specialDevices.add("samsung j7poplteusc");
        specialDevices.add("samsung j7popltespr");
        specialDevices.add("samsung j7popelteue");
        specialDevices.add("samsung j7popeltetmo");
        specialDevices.add("samsung j7popelteskt");
        specialDevices.add("samsung j7popeltemtr");
        specialDevices.add("samsung on7xreflte");
        specialDevices.add("samsung on7xreflteins");
        specialDevices.add("samsung j7topltetmo");
        specialDevices.add("samsung j7topltemtr");
        specialDevices.add("samsung jadelte");
        specialDevices.add("samsung j7velte");
        specialDevices.add("samsung j7maxlte");
        specialDevices.add("samsung j7popelteatt");
        specialDevices.add("samsung j7popelteaio");
        specialDevices.add("samsung j7popqltetfnvzw");
        specialDevices.add("samsung j7xelte");
        specialDevices.add("samsung on7xelte");
        specialDevices.add("samsung j75ltektt");
        specialDevices.add("samsung j7e3g");
        specialDevices.add("samsung j7elte");
        specialDevices.add("samsung j7ltechn");
        specialDevices.add("samsung j7ltespr");
        specialDevices.add("samsung j7eltemtr");
        specialDevices.add("samsung j7eltetmo");
        specialDevices.add("samsung j7duolte");


        // This set is mutable. isKnownDevice adds the current device to it, so later
        // needsWorkaround calls can match a device that is not listed here.
        knownDevices.add("samsung a50");
        knownDevices.add("samsung a10");
        knownDevices.add("samsung beyond1q");
        knownDevices.add("samsung beyond2q");

        knownDevices.add("samsung greatlte");
        knownDevices.add("samsung scv37");
        knownDevices.add("samsung greatqlteue");
        knownDevices.add("samsung greatqlte");
        knownDevices.add("samsung greatlteks");
        knownDevices.add("samsung greatqltecmcc");
        knownDevices.add("samsung greatqltecs");
        knownDevices.add("samsung greatqltechn");
        knownDevices.add("samsung sc-01k");

        knownDevices.add("samsung on7xreflte");
        knownDevices.add("samsung on7xreflteins");
        knownDevices.add("samsung j7topltetmo");
        knownDevices.add("samsung j7topltemtr");
        knownDevices.add("samsung jadelte");
        knownDevices.add("samsung j7velte");
        knownDevices.add("samsung j7maxlte");
        knownDevices.add("samsung j7popelteatt");
        knownDevices.add("samsung j7popelteaio");
        knownDevices.add("samsung j7popqltetfnvzw");
        knownDevices.add("samsung j7xelte");
        knownDevices.add("samsung on7xelte");

        knownDevices.add("samsung dreamlteks");
        knownDevices.add("samsung dreamqltecmcc");
        knownDevices.add("samsung dreamqltechn");
        knownDevices.add("samsung sc-02j");
        knownDevices.add("samsung dreamqltecan");
        knownDevices.add("samsung dreamqltesq");
        knownDevices.add("samsung dreamqlteue");
        knownDevices.add("samsung dreamlte");
        knownDevices.add("samsung scv36");

        // Huawei
        knownDevices.add("huawei hwtas");
        knownDevices.add("huawei hwlya");
        knownDevices.add("huawei hwhma");
        knownDevices.add("huawei hwevr");
        knownDevices.add("huawei hwbla");
        knownDevices.add("huawei hwmar");
        knownDevices.add("huawei hwvog");
        knownDevices.add("huawei hw-02l");
        knownDevices.add("huawei hwele");

        // Xiaomi
        knownDevices.add("redmi phoenix");
        knownDevices.add("redmi picasso");

        knownDevices.add("redmi lmi");

        knownDevices.add("xiaomi phoenix");

        knownDevices.add("xiaomi whyred");
        knownDevices.add("xiaomi dipper");
        knownDevices.add("xiaomi platina");
        knownDevices.add("xiaomi sirius");

        knownDevices.add("xiaomi ursa");

        // Oppo
        knownDevices.add("oppo cph1909");

        // Vivo
        knownDevices.add("vivo pd1806b");
        knownDevices.add("vivo pd1805");
        knownDevices.add("vivo pd1806");

        // OnePlus
        knownDevices.add("oneplus oneplus6tsingle");
        knownDevices.add("oneplus oneplus6t");
        knownDevices.add("oneplus oneplus6");

        // Google
        knownDevices.add("google sunfish");
        knownDevices.add("google coral");
        knownDevices.add("google flame");
        knownDevices.add("google blueline");
        knownDevices.add("google crosshatch");
        knownDevices.add("google sargo");
        knownDevices.add("google bonito");
        knownDevices.add("google walleye");
        knownDevices.add("google taimen");
        knownDevices.add("google sailfish");
        knownDevices.add("google marlin");

        // Poly
        knownDevices.add("poly proline_exec_pilot");

        // Used as a manufacturer-only match, so any device from these makers counts.
        oppoFamilyManufacturers.add("oppo");
        oppoFamilyManufacturers.add("oneplus");
    }

    /**
     * Checks if the current device is a known device.
     * A device that is not yet known is added to the known devices.
     *
     * @return true if the device is a known device or was added
     */
    public static boolean isKnownDevice() {
        // The key is "manufacturer device", each part trimmed and joined by one space. If the
        // manufacturer and device are both empty, the key is a single space, and trim() then makes
        // it empty.
        String model = ZmStringUtils.safeString(Build.MANUFACTURER).trim() + " " + ZmStringUtils.safeString(Build.DEVICE).trim();
        String modelLower = model.trim().toLowerCase();
        // If the key is missing, it is added. HashSet.add returns true when the value was absent,
        // so this method always returns true. The add also changes what needsWorkaround returns
        // afterwards on the same device.
        if (!knownDevices.contains(modelLower)) {
            return knownDevices.add(modelLower);
        }

        return true;
    }

    /**
     * Checks if the current device is a RealWear headset.
     *
     * @return true if the device is RealWear
     */
    public static boolean isRealWear() {
        // Uses Build.MODEL, so this key is matched against model-based entries, not
        // device-codename entries.
        String model = ZmStringUtils.safeString(Build.MANUFACTURER).trim() + " " + ZmStringUtils.safeString(Build.MODEL).trim();
        String modelLower = model.trim().toLowerCase();
        Boolean value = realWearModelAllowlist.get(modelLower);
        return value != null && value.booleanValue();
    }

    /**
     * Checks if the current device is an Amazon device.
     *
     * @return true if the device is from Amazon
     */
    public static boolean isAmazon() {
        // Compares case-insensitively, so "amazon" and "AMAZON" also match.
        return ZmStringUtils.safeString(Build.MANUFACTURER).trim().equalsIgnoreCase("Amazon");
    }

    private static boolean isDtenGo() {
        // BRAND is checked here, not MANUFACTURER. MODEL must equal "GO" exactly, ignoring case,
        // and is not trimmed.
        return "GO".equalsIgnoreCase(ZmStringUtils.safeString(Build.MODEL)) && "DTEN".equalsIgnoreCase(ZmStringUtils.safeString(Build.BRAND));
    }

    private static boolean isDtenOn() {
        // Same as isDtenGo, but with the model "ON". MODEL is untrimmed, so surrounding spaces
        // cause a mismatch.
        return "ON".equalsIgnoreCase(ZmStringUtils.safeString(Build.MODEL)) && "DTEN".equalsIgnoreCase(ZmStringUtils.safeString(Build.BRAND));
    }

    /**
     * Checks if the current device belongs to the OPPO family.
     * OPPO family includes OPPO and OnePlus devices.
     *
     * @return true if the device is from OPPO or OnePlus
     */
    public static boolean isOppoFamily() {
        String manufacturerLower = ZmStringUtils.safeString(Build.MANUFACTURER).trim().toLowerCase();
        return oppoFamilyManufacturers.contains(manufacturerLower);
    }

    /**
     * Checks if the current device is on Android Q or later and in the Android Q device list.
     * This method returns false for devices on versions earlier than Android Q.
     *
     * @return true if the device is on Android Q or later and listed
     */
    public static boolean isAndroidQDevice() {
        // The version test runs first in the return statement, so the set lookup happens only on Q
        // or later. The key is built either way.
        String model = ZmStringUtils.safeString(Build.MANUFACTURER).trim() + " " + ZmStringUtils.safeString(Build.DEVICE).trim();
        String modelLower = model.trim().toLowerCase();
        return ZmOsUtils.isAtLeastQ() && androidQDevices.contains(modelLower);
    }

    /**
     * Checks if the manufacturer is Google, Huawei or OnePlus.
     *
     * @return true if the manufacturer is in the manufacturer list
     */
    public static boolean isMultiDeviceManufacturer() {
        // Only the manufacturer is checked, so every model from these makers matches.
        String manufacturerLower = ZmStringUtils.safeString(Build.MANUFACTURER).trim().toLowerCase();
        Boolean value = multiDeviceManufacturers.get(manufacturerLower);
        return value != null && value.booleanValue();
    }

    /**
     * @return Is Samsung A20s?
     */
    public static boolean isSamsungA20s() {
        // Exact match on "manufacturer device". Variant device names are not matched unless
        // listed.
        String model = ZmStringUtils.safeString(Build.MANUFACTURER).trim() + " " + ZmStringUtils.safeString(Build.DEVICE).trim();
        String modelLower = model.trim().toLowerCase();
        return samsungA20sDevices.contains(modelLower);
    }

    /**
     * @return Is vivo NEX A / OnePlus GM1910?
     */
    public static boolean isVivoOnePlus() {
        // Lookup by model name, so one table can hold entries from different manufacturers.
        String model = ZmStringUtils.safeString(Build.MANUFACTURER).trim() + " " + ZmStringUtils.safeString(Build.MODEL).trim();
        String modelLower = model.trim().toLowerCase();
        Boolean value = vivoOnePlusModelAllowlist.get(modelLower);
        return value != null && value.booleanValue();
    }

    /**
     * Checks if the manufacturer is Google or OnePlus.
     *
     * @return true if the manufacturer is Google or OnePlus
     */
    public static boolean isGoogleOrOnePlus() {
        // Backed by manufacturerAllowlist, which holds google and oneplus, so this checks the
        // maker only.
        String manufacturerLower = ZmStringUtils.safeString(Build.MANUFACTURER).trim().toLowerCase();
        Boolean value = manufacturerAllowlist.get(manufacturerLower);
        return value != null && value.booleanValue();
    }

    /**
     * @return Whether this device and version needs workaround
     */
    public static boolean needsWorkaround() {
        // Returns true if any of these holds: the device is known and not excluded; Android 13 or
        // later is running on any device; or the device is a DTEN ON or GO. The exclusion applies
        // only to the known-device part.
        String model = ZmStringUtils.safeString(Build.MANUFACTURER).trim() + " " + ZmStringUtils.safeString(Build.DEVICE).trim();
        String modelLower = model.trim().toLowerCase();
        // knownDevices may include the current device once isKnownDevice has been called, which
        // makes this branch true for any device not in excludedDevices.
        return (!excludedDevices.contains(modelLower) && knownDevices.contains(modelLower))
                || ZmOsUtils.isAtLeast13() || isDtenOn() || isDtenGo();
    }

    /**
     * Checks if the current device is in the special devices list.
     *
     * @return true if the device is in the special devices list
     */
    public static boolean isSpecialDevice() {
        // Membership test only. Entries also present in knownDevices affect both checks.
        String model = ZmStringUtils.safeString(Build.MANUFACTURER).trim() + " " + ZmStringUtils.safeString(Build.DEVICE).trim();
        String modelLower = model.trim().toLowerCase();
        return specialDevices.contains(modelLower);
    }

    /**
     * Checks if the current device is a Samsung device.
     *
     * @return true if the manufacturer is Samsung
     */
    public static boolean isSamsung() {
        // Compared case-insensitively after trimming.
        return ZmStringUtils.safeString(Build.MANUFACTURER).trim().equalsIgnoreCase("samsung");
    }

    /**
     * Checks if the current Samsung device is in the allowlist.
     *
     * @return true if the Samsung device is allowed
     */
    public static boolean isSamsungModelAllowed() {
        // Keyed on Build.DEVICE, the same as the needsWorkaround key. A Build.MODEL value will not
        // match here.
        String model = ZmStringUtils.safeString(Build.MANUFACTURER).trim() + " " + ZmStringUtils.safeString(Build.DEVICE).trim();
        String modelLower = model.trim().toLowerCase();
        Boolean value = samsungModelAllowlist.get(modelLower);
        return value != null && value.booleanValue();
    }

    /**
     * True if either DTEN check matches. Both require BRAND to be "DTEN".
     */
    public static boolean isDtenDevice() {
        return isDtenOn() || isDtenGo();
    }

    /**
     * Returns an empty string.
     *
     * @return empty string
     */
    public static String getEmptyString() {
        // Always returns a new reference to the same literal; nothing reads device state.
        return "";
    }

    /** The app runs on a desktop (a phone docked to a screen): never here. */
    public static boolean isDesktopMode() {
        return false;
    }
}
