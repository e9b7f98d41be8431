/*
 * Holds the meeting view's root and the main area's size, and owns one leave panel set up on the
 * root's tip layer. init must come before setActive, which registers or unregisters that leave
 * panel with its manager. uninit releases the panel and drops the root.
 */
package com.belrozo.videobox.conference.ui.container;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.videomeetings.R;

/**
 * The meeting screen's root view and the size of its main area, which the engine reports; a new size
 * lays the screen out again. Its leave panel (on the meeting view's tip layer) is the one back opens
 * while the meeting view shows.
 */
public class ConfViewContainer {
    @Nullable
    private ViewGroup rootView;
    private int width;
    private int height;
    private final ZmLeaveContainer leaveContainer = new ZmLeaveContainer();

    public void init(ViewGroup root) {
        rootView = root;
        leaveContainer.setup(root, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.NORMAL, "ZmConfViewContainer", R.id.tipLayerForConfView);
    }

    public void setActive(boolean active) {
        leaveContainer.setActive(active);
    }

    public void uninit() {
        leaveContainer.uninit();
        rootView = null;
    }

    /**
     * An unchanged size returns early, so a repeated report causes no layout pass; before init or
     * after uninit the size is stored, but no layout is requested.
     */
    public void updateSize(int width, int height) {
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
