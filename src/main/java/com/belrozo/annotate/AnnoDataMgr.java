/*
 * Holds the annotation session's shared state: one Rect and one AnnoWindowInfo, which callers get
 * by reference, plus the presenter flag. setScreenRect writes the same four edges into both
 * objects. setTransfrom fills only the transform fields of AnnoWindowInfo, so the two setters
 * together describe the whole window. isWebinar asks ConfHelper on every call instead of caching
 * the answer.
 */
package com.belrozo.annotate;

import android.graphics.Rect;

import com.belrozo.videobox.conference.helper.ConfHelper;

/**
 * State of the current annotation session: the screen area it draws on, the window transform the engine
 * reported and whether I present.
 */
public class AnnoDataMgr {
    /**
     * Returned by reference from getAnnoWindowInfo, so holders see later setScreenRect and
     * setTransfrom writes without asking again.
     */
    private final AnnoWindowInfo annoWindowInfo = new AnnoWindowInfo();
    private final Rect screenRect = new Rect();
    private boolean presenter;

    public AnnoWindowInfo getAnnoWindowInfo() {
        return annoWindowInfo;
    }

    /**
     * The live Rect is returned, so a caller that changes it changes the session's screen area but
     * not the matching edges in annoWindowInfo.
     */
    public Rect getScreenRect() {
        return screenRect;
    }

    /**
     * Both copies get the same edges, so they describe one area; for example, (0, 0, 1080, 1920)
     * lands in both the Rect and annoWindowInfo.
     */
    public void setScreenRect(int left, int top, int right, int bottom) {
        screenRect.set(left, top, right, bottom);
        annoWindowInfo.left = left;
        annoWindowInfo.top = top;
        annoWindowInfo.right = right;
        annoWindowInfo.bottom = bottom;
    }

    public void setTransfrom(float zoomFactor, int offsetX, int offsetY, float degree, int px, int py) {
        annoWindowInfo.zoomFactor = zoomFactor;
        annoWindowInfo.offsetX = offsetX;
        annoWindowInfo.offsetY = offsetY;
        annoWindowInfo.degree = degree;
        annoWindowInfo.px = px;
        annoWindowInfo.py = py;
    }

    /** Sessions here are cloud whiteboards (the new whiteboard), not annotations over a share. */
    public boolean isNewWhiteboard() {
        return true;
    }

    /** This app is a phone or tablet client, not a meeting room system. */
    public boolean isZRClient() {
        return false;
    }

    public void setIsPresenter(boolean presenter) {
        this.presenter = presenter;
    }

    public boolean isPresenter() {
        return presenter;
    }

    /**
     * isNewWhiteboard always returns true, so this equals the presenter flag.
     */
    public boolean isSharingWhiteboard() {
        return presenter && isNewWhiteboard();
    }

    public boolean isWebinar() {
        return ConfHelper.isWebinar();
    }

    public void setCurtoolColor(int color) {
    }

    public void setCurToolWidth(int width) {
    }

    public void setCurToolType(AnnoToolType toolType) {
    }

    public void setLoadStatus(int reason) {
    }
}
