package us.zoom.proguard;

/**
 * A render unit that shows one user's video: started for a user of a conference instance, it keeps whom it shows.
 */
public interface UserRenderingUnit extends RenderingUnit {
    /** Starts showing the user's video; false when the unit has no renderer handle. */
    boolean startRunning(int confInstType, long userId);

    /** The user shown, 0 when none. */
    long getUserId();
}
