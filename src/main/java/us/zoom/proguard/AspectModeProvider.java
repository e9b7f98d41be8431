package us.zoom.proguard;

/**
 * The aspect mode user videos are drawn in. No setting of the tree changes it, so it is the render units' default
 * (2).
 */
public class AspectModeProvider {
    public static int getAspectMode() {
        return 2;
    }
}
