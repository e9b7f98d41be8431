/*
 * Drives an adapter's load-more footer from status. hasFooter decides whether the footer exists,
 * and bindFooter draws it. A bind in the complete state, with auto load-more on, marks the footer
 * loading and posts a request to the listener. The outcome comes back through loadMoreComplete,
 * loadMoreEnd or loadMoreFail, each storing the status and redrawing the whole adapter. After a
 * failure, binds stop requesting; a retry click or re-enabling starts again.
 */
package us.zoom.uicommon.widget.recyclerview.baseadapter.module;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.OnLoadMoreListener;
import us.zoom.proguard.RecyclerViewHolder;
import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;
import us.zoom.uicommon.widget.recyclerview.baseadapter.loadmore.LoadMoreView;

/**
 * An adapter's load-more footer: shown after the rows while load-more is enabled; when it comes into view with
 * auto load-more on, it asks its listener for the next page, and shows that page's load state.
 */
public class LoadMoreModule {
    private final BaseRecyclerAdapter<?, ?> adapter;
    @Nullable
    private OnLoadMoreListener listener;
    @Nullable
    private LoadMoreView loadMoreView;
    private boolean autoLoadMore = true;
    private boolean enableLoadMore;
    /** loadMoreEnd(true): the last page came first, so the footer is not shown. */
    private boolean endGone;
    /**
     * Only STATUS_COMPLETE lets a bind start a request; LOADING, END and FAIL wait for a status
     * call or a retry click.
     */
    private int status = LoadMoreView.STATUS_COMPLETE;

    public LoadMoreModule(@NonNull BaseRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setLoadMoreView(@NonNull LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    @Nullable
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setEnableLoadMore(boolean enable) {
        if (enable) {
            // Re-enabling starts over, so an earlier end or failure can't keep the footer hidden
            // or stop auto requests.
            status = LoadMoreView.STATUS_COMPLETE;
            endGone = false;
        }
        enableLoadMore = enable;
        adapter.notifyDataSetChanged();
    }

    /** Whether the adapter shows the footer after its rows. */
    public boolean hasFooter() {
        // An empty list shows no footer, so an auto request never fires before the first page has
        // rows.
        return enableLoadMore && loadMoreView != null && listener != null && !endGone
                && !adapter.getData().isEmpty();
    }

    /** A page came and more may follow. */
    public void loadMoreComplete() {
        setStatus(LoadMoreView.STATUS_COMPLETE);
    }

    /** The page was the last: the footer says so, or goes when gone (the first page was already the last). */
    public void loadMoreEnd(boolean gone) {
        endGone = gone;
        setStatus(LoadMoreView.STATUS_END);
    }

    public void loadMoreFail() {
        setStatus(LoadMoreView.STATUS_FAIL);
    }

    private void setStatus(int status) {
        this.status = status;
        adapter.notifyDataSetChanged();
    }

    /** Binds the footer: shows the status and, in view with auto load-more, asks for the next page. */
    public void bindFooter(@NonNull View footer) {
        if (loadMoreView == null) {
            return;
        }
        RecyclerViewHolder holder = new RecyclerViewHolder(footer);
        View retry = loadMoreView.getRetryView(holder);
        if (retry != null) {
            retry.setOnClickListener(v -> loadMore());
        }
        if (status == LoadMoreView.STATUS_COMPLETE && autoLoadMore) {
            // Set without notifyDataSetChanged, so later binds don't request again while the page
            // loads; convert below still draws the loading state.
            status = LoadMoreView.STATUS_LOADING;
            // Posted so the listener runs after this bind returns rather than inside it.
            footer.post(this::requestNextPage);
        }
        loadMoreView.convert(holder, status);
    }

    private void loadMore() {
        setStatus(LoadMoreView.STATUS_LOADING);
        requestNextPage();
    }

    private void requestNextPage() {
        // Checked when the posted call runs, so disabling load-more in between drops the request.
        if (listener != null && enableLoadMore) {
            listener.onLoadMore();
        }
    }
}
