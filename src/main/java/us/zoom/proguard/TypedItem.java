/*
 * Implementers report an int type that selects the row's view type.
 */
package us.zoom.proguard;

/**
 * A row of a poll or quiz list, whose type picks how it is shown.
 */
public interface TypedItem {
    int getType();
}
