package us.zoom.proguard;

/**
 * Cache of the current conference's video data, owned by ConfInstManager. The stand-in engine keeps its
 * video state in the conference instances, so this cache holds nothing and releasing it has nothing to free.
 */
public class ConfVideoCache implements Releasable {
    @Override
    public void release() {
    }
}
