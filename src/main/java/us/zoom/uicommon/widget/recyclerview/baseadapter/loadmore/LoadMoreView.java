/*
 * Describes a load-more footer: subclasses supply the root view and, for a holder, one view per
 * status, and convert switches among them. The four STATUS constants are the values convert
 * recognises; any other value hides all four views. getRetryView returns the fail view unless a
 * subclass overrides it.
 */
package us.zoom.uicommon.widget.recyclerview.baseadapter.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import us.zoom.proguard.RecyclerViewHolder;

/** The footer of a list that loads page after page: one view for each state of the load. */
public abstract class LoadMoreView {
    /**
     * The constants are distinct ints compared with ==, so callers must pass one of them.
     */
    public static final int STATUS_COMPLETE = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    @NonNull
    public abstract View getRootView(@NonNull ViewGroup parent);

    protected abstract View getLoadingView(@NonNull RecyclerViewHolder holder);

    protected abstract View getLoadCompleteView(@NonNull RecyclerViewHolder holder);

    protected abstract View getLoadEndView(@NonNull RecyclerViewHolder holder);

    protected abstract View getLoadFailView(@NonNull RecyclerViewHolder holder);

    /** Shows the view of the status and hides the others. */
    public void convert(@NonNull RecyclerViewHolder holder, int status) {
        // Every view's visibility is set on each call, so a holder reused from an earlier status
        // never keeps two views showing; GONE also removes their space.
        show(getLoadingView(holder), status == STATUS_LOADING);
        show(getLoadCompleteView(holder), status == STATUS_COMPLETE);
        show(getLoadFailView(holder), status == STATUS_FAIL);
        show(getLoadEndView(holder), status == STATUS_END);
    }

    /** The view that retries a failed load when tapped. */
    public View getRetryView(@NonNull RecyclerViewHolder holder) {
        return getLoadFailView(holder);
    }

    private static void show(View view, boolean visible) {
        // A status view that a subclass does not supply, returned as null, is skipped.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
