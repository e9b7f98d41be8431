/*
 * Immutable snapshot of the meeting screen, built in one constructor call with all fields final.
 * The toast offset is not stored: it is computed as 0 on every call, and getToastOffsetY calls
 * getToastOffset, so the two names always agree. The nested SizeInfo holds the main area's width
 * and height in whatever units the caller passes.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;

/**
 * What the meeting screen shows now: the view mode, whether the toolbar must be refreshed, the rejoin
 * panel with its texts, and the size of the main area (null when unknown).
 */
public class ConfUIState {
    private final ZmConfViewMode viewMode;
    private final boolean toolbarRefreshNeeded;
    private final boolean showRejoinPanel;
    /**
     * The two rejoin text ids are stored without any check, so 0 or any other int comes back from
     * the getters as passed.
     */
    private final int rejoinTitleRes;
    private final int rejoinMessageRes;
    /**
     * Stored exactly as passed with no null check, so getSizeInfo returns the constructor's
     * argument, including null.
     */
    private final SizeInfo sizeInfo;

    public ConfUIState(ZmConfViewMode viewMode, boolean toolbarRefreshNeeded, boolean showRejoinPanel,
            int rejoinTitleRes, int rejoinMessageRes, SizeInfo sizeInfo) {
        this.viewMode = viewMode;
        this.toolbarRefreshNeeded = toolbarRefreshNeeded;
        this.showRejoinPanel = showRejoinPanel;
        this.rejoinTitleRes = rejoinTitleRes;
        this.rejoinMessageRes = rejoinMessageRes;
        this.sizeInfo = sizeInfo;
    }

    public ZmConfViewMode getViewMode() {
        return viewMode;
    }

    public boolean isToolbarRefreshNeeded() {
        return toolbarRefreshNeeded;
    }

    public boolean isShowRejoinPanel() {
        return showRejoinPanel;
    }

    public int getRejoinTitleRes() {
        return rejoinTitleRes;
    }

    public int getRejoinMessageRes() {
        return rejoinMessageRes;
    }

    /** The toasts' y offset: none, they keep the system's place (they are shown with no gravity). */
    public int getToastOffset() {
        return 0;
    }

    /** The same offset, under the name the share proxy reads. */
    public int getToastOffsetY() {
        return getToastOffset();
    }

    public SizeInfo getSizeInfo() {
        return sizeInfo;
    }

    /**
     * Immutable width and height pair with no validation, so zero or negative sizes pass through
     * unchanged.
     */
    public static class SizeInfo {
        private final int width;
        private final int height;

        public SizeInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
