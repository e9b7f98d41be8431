/*
 * Its one method takes nothing and returns nothing; a cache empties itself in it.
 */
package us.zoom.proguard;

/**
 * A per-conference cache owned by ConfInstManager, emptied when the conference resources are released.
 */
public interface Releasable {
    void release();
}
