/*
 * Answers fixed values: every effect check returns true, the smart-erase check returns false, and
 * three list sizes are constants.
 */
package com.belrozo.videobox.common;

/**
 * The video features this build of the app carries. Each video effect is built in; erasing the
 * background goes through the portrait mask rather than the engine's own segmentation.
 */
public class ZmFeatureSwitch {
    public static boolean isVirtualBackgroundSupported() {
        return true;
    }

    public static boolean isVideoFilterSupported() {
        return true;
    }

    public static boolean isStudioEffectSupported() {
        return true;
    }

    public static boolean is3DAvatarSupported() {
        return true;
    }

    /** The immersive scene runs at full quality here (else the host's start is told with a weak-device tip). */
    public static boolean isImmersiveSupported() {
        return true;
    }

    /** The device renders the immersive scene at full quality (else the host's start is told with a weak-device tip). */
    public static boolean isHighPerformanceDevice() {
        // Follows the immersive check, so it is true whenever that check is.
        return isImmersiveSupported();
    }

    public static boolean isSmartEraseBackgroundEnabled() {
        // Always false here, so checks on it always see smart erase turned off.
        return false;
    }

    /** Rows the participant list shows at once; the others wait until a row frees. */
    public static int getMaxDisplayCount() {
        // This is the same number as the large-meeting threshold, so at 500 users both the display
        // cap and the deferred refresh apply.
        return 500;
    }

    /** Up to this many rows, Samsung devices sort the list with the plain comparator. */
    public static int getSimpleSortLimit() {
        // This is well below the display cap of 500; e.g. a 150-row list is over this limit but
        // still within the cap.
        return 100;
    }

    /** From this many users, the participant list refreshes later, in one go. */
    public static int getLargeMeetingUserCount() {
        return 500;
    }
}
