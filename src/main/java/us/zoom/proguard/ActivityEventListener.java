/*
 * Each method answers whether this part handled the result it was given; a permission result
 * arrives as one permission and its grant result.
 */
package us.zoom.proguard;

import android.content.Intent;

/**
 * A part of the meeting screen that takes the screen's permission and activity results.
 */
public interface ActivityEventListener {
    boolean handleRequestPermissionResult(int requestCode, String permission, int grantResult);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
