/*
 * Always answers false, so every caller takes the normal-scene path.
 */
package us.zoom.proguard;

/**
 * The special main scenes of the meeting screen that take the place of the normal one. This client offers none,
 * so none is ever active.
 */
public class SpecialSceneHelper {

    public static boolean isSpecialSceneActive() {
        return false;
    }
}
