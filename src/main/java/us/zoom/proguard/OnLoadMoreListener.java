/*
 * A single callback with no arguments; the implementer decides which page comes next.
 */
package us.zoom.proguard;

/** Asked for the next page when a list's load-more footer comes into view. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
