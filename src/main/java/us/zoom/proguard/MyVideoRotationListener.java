/*
 * One callback carrying the new rotation value each time it changes.
 */
package us.zoom.proguard;

/**
 * Told when my camera's picture turns with the device.
 */
public interface MyVideoRotationListener {
    void onMyVideoRotationChanged(int rotation);
}
