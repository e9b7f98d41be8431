/*
 * A single int getter, so receivers tell operations apart by number alone.
 */
package us.zoom.proguard;

/**
 * An operation handed to a render unit and its layers; its type says which.
 */
public interface RenderOperation {
    int getOperationType();
}
