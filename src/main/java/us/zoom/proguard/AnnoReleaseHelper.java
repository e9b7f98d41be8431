/*
 * Hands release to the ZmAnnotationMgr singleton; it keeps no state of its own.
 */
package us.zoom.proguard;

import com.belrozo.annotate.ZmAnnotationMgr;

/**
 * Frees what an annotation session holds when its start failed or it ended.
 */
public class AnnoReleaseHelper {
    public static void releaseAnnoResources() {
        ZmAnnotationMgr.getInstance().release();
    }
}
