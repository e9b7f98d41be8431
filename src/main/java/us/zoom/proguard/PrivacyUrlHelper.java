/*
 * Callers ask it which privacy URL type to use.
 */
package us.zoom.proguard;

/**
 * Which privacy-policy page of the account service to show: the primary one (URL type 20) unless the
 * account is served from another region (type 21); there is one region here.
 */
public class PrivacyUrlHelper {
    /**
     * Always true, so callers take the primary URL type.
     */
    public static boolean isPrimaryUrlType() {
        return true;
    }
}
