/*
 * Immutable pair of a permission name and the request code its result should come back with;
 * toString spells out both for logs.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

/**
 * A permission the meeting asks the screen to request, with the request code of the answer.
 */
public class ZMRequestPermissionWrapper {
    private final String permission;
    private final int requestCode;

    public ZMRequestPermissionWrapper(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }

    public String getPermission() {
        return permission;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public String toString() {
        // Prints the raw values, so a null permission appears as null.
        return "ZMRequestPermissionWrapper{permission=" + permission + ", requestCode=" + requestCode + '}';
    }
}
