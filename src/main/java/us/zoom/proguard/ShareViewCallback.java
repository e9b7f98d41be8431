/*
 * setUserIdentity names the share to show, and setRenderInfos takes the same RenderOperation list
 * type as RenderingUnit.doRenderOperations. getRenderInfo returns a long handle.
 */
package us.zoom.proguard;

import android.graphics.Point;

import java.util.List;

/** What a share render-view proxy does for the scene that drives it: whose share it shows, and how it renders. */
public interface ShareViewCallback {
    void setUserIdentity(ActiveUserData activeUserData);

    void stopRender(boolean stopRender);

    void setRenderInfos(List<RenderOperation> renderInfos);

    void restartRender();

    void release();

    void notifyWatermarkStatus();

    long getRenderInfo();

    boolean hitTest(float x, float y);

    Point getPointSize(Point point);
}
