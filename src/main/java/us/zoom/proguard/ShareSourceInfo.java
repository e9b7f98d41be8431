/*
 * An immutable triple; equals is Object's, so only the same instance compares equal.
 */
package us.zoom.proguard;

/**
 * A share source the share view renders: the conference instance, the user whose share it is and the render
 * (renderer handle) that shows it.
 */
public class ShareSourceInfo {
    private final int confInstType;
    private final long userId;
    /**
     * A long handle of the same kind that RenderingUnit.getRenderInfo and
     * ShareViewCallback.getRenderInfo return.
     */
    private final long renderInfo;

    public ShareSourceInfo(int confInstType, long userId, long renderInfo) {
        this.confInstType = confInstType;
        this.userId = userId;
        this.renderInfo = renderInfo;
    }

    public int getConfInstType() {
        return confInstType;
    }

    public long getUserId() {
        return userId;
    }

    public long getRenderInfo() {
        return renderInfo;
    }

    @Override
    public String toString() {
        // (1, 42, 0) prints as "ShareSourceInfo{1, 42, 0}".
        return "ShareSourceInfo{" + confInstType + ", " + userId + ", " + renderInfo + "}";
    }
}
