/*
 * Holds the state of one annotation page: a page id, a whiteboard page status, a create-page flag
 * and a bitmap-changed flag. Each constructor sets only some of these and leaves the rest at Java
 * defaults (0 or false), so callers fill in the others through the setters.
 */
package com.belrozo.annotate;

import us.zoom.core.helper.ZMLog;

public class AnnoNewPageInfo {
    private int wbPageStatus;
    private long mPageId;
    private boolean isCreatePage;
    private boolean isBitmapChanged;

    public AnnoNewPageInfo(long pageId, int status) {
        this.mPageId = pageId;
        this.wbPageStatus = status;
    }

    public AnnoNewPageInfo(long pageId) {
        this.mPageId = pageId;
    }

    /**
     * With this constructor the page id and status stay 0 until setPageId and setWbPageStatus are
     * called.
     */
    public AnnoNewPageInfo(boolean isCreate) {
        this.isCreatePage = isCreate;
    }

    public long getPageId() {
        return this.mPageId;
    }

    public int getWbPageStatus() {
        return this.wbPageStatus;
    }

    public boolean isCreatePage() {
        return this.isCreatePage;
    }

    /**
     * Flips the flag on each call rather than setting it, so two changes in a row return it to its
     * earlier value.
     */
    public void onBitmapChange() {
        this.isBitmapChanged = !this.isBitmapChanged;
        ZMLog.i(
                this.getClass().getName(),
                "onBitmapChange mPageId=" + this.mPageId);
    }

    public void setCreatePage(boolean isCreatePage) {
        this.isCreatePage = isCreatePage;
    }

    public void setPageId(long pageId) {
        this.mPageId = pageId;
    }

    public void setWbPageStatus(int status) {
        this.wbPageStatus = status;
    }
}
