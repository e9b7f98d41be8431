/*
 * Immutable holder of one permission answer, built once and then read through its getters.
 */
package us.zoom.proguard;

/** A permission request's result that the share views handle. */
public class PermissionResultInfo {
    private final int requestCode;
    private final String permission;
    /**
     * Compare with PackageManager.PERMISSION_GRANTED, which is 0, to tell a grant from a denial,
     * which is PERMISSION_DENIED (-1).
     */
    private final int grantResult;

    public PermissionResultInfo(int requestCode, String permission, int grantResult) {
        this.requestCode = requestCode;
        this.permission = permission;
        this.grantResult = grantResult;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getPermission() {
        return permission;
    }

    public int getGrantResult() {
        return grantResult;
    }
}
