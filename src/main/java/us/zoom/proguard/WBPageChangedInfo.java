/*
 * Immutable pair of the current page and the page count, fixed at construction; nothing checks
 * that the page lies within the count.
 */
package us.zoom.proguard;

/** The whiteboard of a share turned to another page (the current page and the page count). */
public class WBPageChangedInfo {
    private final int currentPage;
    private final int pageCount;

    public WBPageChangedInfo(int currentPage, int pageCount) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }
}
