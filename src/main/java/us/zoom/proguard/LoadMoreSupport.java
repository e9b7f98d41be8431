package us.zoom.proguard;

/** An adapter that implements this gets a load-more module (BaseRecyclerAdapter.getLoadMoreModule). */
public interface LoadMoreSupport {
}
