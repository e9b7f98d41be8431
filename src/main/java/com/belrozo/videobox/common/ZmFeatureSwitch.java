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

    public static boolean isSmartEraseBackgroundEnabled() {
        return false;
    }
}
