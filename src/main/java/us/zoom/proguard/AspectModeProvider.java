/*
 * Always returns the constant 2; no state or argument affects it.
 */
package us.zoom.proguard;

/**
 * The aspect mode user videos are drawn in: the render units' default (2), which no setting changes.
 */
public class AspectModeProvider {
    public static int getAspectMode() {
        return 2;
    }
}
