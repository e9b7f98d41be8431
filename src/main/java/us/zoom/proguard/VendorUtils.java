/*
 * Compares a vendor name against the build's VENDOR: a null argument, or an empty VENDOR, gives
 * false; otherwise the match ignores case.
 */
package us.zoom.proguard;

/** The vendor build the app is (such as "intune"); this build is the plain SDK, no vendor's. */
public class VendorUtils {
    private static final String VENDOR = "";

    public static boolean isVendor(String vendor) {
        return vendor != null && !VENDOR.isEmpty() && VENDOR.equalsIgnoreCase(vendor);
    }
}
