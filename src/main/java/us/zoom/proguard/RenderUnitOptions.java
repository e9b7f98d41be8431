package us.zoom.proguard;

/**
 * Options of a render unit; a new one holds the defaults.
 */
public class RenderUnitOptions {
}
