/*
 * Shows a searchable, paged grid of cloud whiteboard documents in a title-less dialog and hands
 * the document the user picks to a subclass. loadDocuments only sends a search request to the
 * conference's cloud document manager, and the protected methods appendDocuments, onLoadFinished,
 * onSearchFailed and onDocumentStatusChanged take the answers back. The field pageIndex is the
 * shared paging cursor. A refresh resets it to 1 and clears the list, and each page appended
 * through appendDocuments moves it on by one. Pull-to-refresh, clearing or submitting the search,
 * and the retry link all restart from page 1, while scrolling to the end asks the adapter's
 * load-more module for the next page.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.util.ImageLoader;
import com.belrozo.videobox.util.RoundedCornersTransformation;
import com.belrozo.videobox.view.ZMSearchBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.LoadMoreSupport;
import us.zoom.proguard.OnItemClickListener;
import us.zoom.proguard.OnLoadMoreListener;
import us.zoom.proguard.RecyclerViewHolder;
import us.zoom.proguard.SpannedTextBuilder;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;
import us.zoom.uicommon.widget.recyclerview.baseadapter.loadmore.LoadMoreView;
import us.zoom.uicommon.widget.recyclerview.baseadapter.module.LoadMoreModule;
import us.zoom.videomeetings.R;

/**
 * Dashboard Fragment  base
 */
public abstract class DashboardBaseFragment extends BaseDialogFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tag for the log lines written by onDocumentStatusChanged and onSearchFailed.
     */
    private static final String TAG = "ZmBaseDashboardFragment";

    /**
     * Same value as DialogFragment.STYLE_NO_TITLE, so the dialog is shown without a title bar.
     */
    private static final int STYLE_NO_TITLE = 1;
    /**
     * Bundle key under which the search text survives recreation; onViewCreated reads it back.
     */
    private static final String SEARCH_KEY_BUNDLE_KEY = "KEY_SEARCH_KEY";

    private DashboardAdapter adapter;
    private ZMSearchBar searchBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View closeButton;
    private View createView;
    private RecyclerView recyclerView;
    /**
     * Built once by createEmptyView and then reused, with only its text replaced for the "no
     * results" or the "load failed" case.
     */
    private TextView emptyView;

    /**
     * A page with fewer items than this is taken as the last one (see appendDocuments).
     */
    private static final int PAGE_SIZE = 12;
    /**
     * One-based number of the next page to request; reset to 1 on refresh and moved on only by
     * appendDocuments.
     */
    private int pageIndex = 1;

    /**
     * Called from onViewCreated right after the first page has been requested.
     */
    protected abstract void initData();

    /**
     * Receives the id and name of a tapped item, or an empty id with the default name when the
     * create view is clicked.
     */
    protected abstract void onDocumentPicked(String docID, String docName);

    public DashboardBaseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_dashboard, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved before super so the search text is in the same bundle that onViewCreated later
        // restores from.
        if (searchBar != null) {
            outState.putString(SEARCH_KEY_BUNDLE_KEY, searchBar.getText());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved text is restored before loadDocuments so that the first request already
        // searches with it.
        if (savedInstanceState != null && searchBar != null) {
            searchBar.setText(savedInstanceState.getString(SEARCH_KEY_BUNDLE_KEY));
        }
        loadDocuments(true);
        initData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On rotation the screen width changes, and with it the tablet column count.
        updateColumnCount();
    }

    private void initView(@NonNull View view) {
        Context context = view.getContext();
        // If this returns early, every view field stays null; all later methods check for null
        // before use.
        if (context == null) {
            return;
        }
        searchBar = view.findViewById(R.id.searchBar);
        closeButton = view.findViewById(R.id.btnClose);
        createView = view.findViewById(R.id.llCreate);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        if (searchBar != null) {
            searchBar.getEditText().setTextColor(ContextCompat.getColor(searchBar.getContext(), R.color.zm_v2_txt_primary));
            searchBar.getEditText().clearFocus();
            searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void onClearSearch() {
                    onSearchCleared();
                }

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action starts a search; returning false leaves the event
                    // unconsumed so default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        onSearchSubmitted();
                    }
                    return false;
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (createView != null) {
            createView.setOnClickListener(this);
        }

        if (swipeRefreshLayout != null) {
            // The refresh spinner is pulled up to 200 px, a raw pixel value, not dp.
            swipeRefreshLayout.setSlingshotDistance(200);
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        if (recyclerView != null) {
            recyclerView.requestFocus();
            updateColumnCount();

            // Keeps the grid at exactly one spacing decoration, so the gaps are not added twice.
            if (recyclerView.getItemDecorationCount() < 1) {
                int space = UIUtils.dpToPx(context, 12.0F);
                recyclerView.addItemDecoration(new GridSpacingDecoration(space));
            }

            // The flag picks the tablet or the phone item layout inside DashboardAdapter.
            adapter = new DashboardAdapter(DeviceUtils.isTablet(context));
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseRecyclerAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
                    // getItem may return null for a position with no data item; such taps are
                    // ignored.
                    DashboardItem item = DashboardBaseFragment.this.adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    String documentId = item.getDocId();
                    String docName = item.getDocName();
                    onDocumentPicked(documentId, docName);
                }
            });

            LoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Next page, keeping the current pageIndex and the list.
                        loadDocuments(false);
                    }
                });
                // Automatic load-more starts out disabled, so nothing asks for page 2 before
                // onLoadFinished turns it on.
                loadMoreModule.setAutoLoadMore(true);
                loadMoreModule.setEnableLoadMore(false);
                loadMoreModule.setLoadMoreView(new DashboardLoadMoreView());
            }
        }
    }

    private void loadDocuments(boolean refresh) {
        // Without a document manager no request can be made, so only the spinner is stopped.
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstManager.getInstance().getConfInst().getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        // A refresh turns off load-more, shows a blank empty view so no stale tip flashes, clears
        // the list, and starts again from page 1.
        if (refresh) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            if (adapter != null) {
                LoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.setEnableLoadMore(false);
                }
                adapter.setEmptyView(new View(getContext()));
                adapter.setList(new ArrayList<>());
            }
            pageIndex = 1;
        }
        // The keyword is trimmed, so a search of spaces alone behaves like an empty search; with
        // no search bar it is empty.
        String key = searchBar != null ? searchBar.getText().trim() : "";
        // Asks for PAGE_SIZE items of page pageIndex; the result comes back later through
        // appendDocuments or onSearchFailed.
        cloudDocumentMgr.searchCloudWhiteboard(PAGE_SIZE, pageIndex, CloudDocumentStatusMgr.getInstance().getShareStatus(), false, key);
    }

    /**
     * Adds one page of results to the grid and updates the load-more state. For example, 12 items
     * on page 1 call loadMoreComplete and set pageIndex to 2, while 5 items on page 2 call
     * loadMoreEnd(false) and set it to 3.
     */
    protected void appendDocuments(@NonNull List<ConfAppProtos.CloudDocumentItem> items) {
        if (getContext() == null) {
            return;
        }
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstManager.getInstance().getConfInst().getCloudDocumentMgr();
        // If the manager is gone, the page is dropped and pageIndex is left as it was.
        if (cloudDocumentMgr == null) {
            return;
        }

        List<DashboardItem> newItems = new ArrayList<>();
        Iterator<ConfAppProtos.CloudDocumentItem> it = items.iterator();
        while (it.hasNext()) {
            ConfAppProtos.CloudDocumentItem documentItem = it.next();
            newItems.add(new DashboardItem(documentItem.getPreviewPath(),
                    documentItem.getDocName(), documentItem.getDocID()));
        }
        if (adapter != null) {
            adapter.addData(newItems);
            // Read before pageIndex is increased below, so it tells whether this page is page 1.
            boolean isFirstPage = pageIndex == 1;
            // A short page, including an empty one, ends paging. Passing isFirstPage tells the
            // module whether the end came on the very first page.
            if (items.size() < PAGE_SIZE) {
                LoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd(isFirstPage);
                }
            } else {
                LoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreComplete();
                }
            }

            // The "no results" tip replaces the blank view set on refresh; the adapter shows it
            // only while the list is empty.
            View view = createEmptyView(true);
            if (view != null) {
                adapter.setEmptyView(view);
            }
            // Advanced only when the adapter exists, so a missing adapter keeps requesting the
            // same page.
            pageIndex++;
        }
    }

    @Nullable
    private View createEmptyView(boolean isSearch) {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        if (emptyView == null) {
            emptyView = new TextView(context);
            emptyView.setGravity(Gravity.CENTER);
        }

        // -1 is MATCH_PARENT, so the text can center within the whole list area.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        if (isSearch) {
            String tip = getString(R.string.zm_dashboard_empty_tip_296308);
            SpannedTextBuilder builder = new SpannedTextBuilder();
            builder.append(tip, new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_secondary)));
            emptyView.setText(builder);
        } else {
            String failTip = getString(R.string.zm_dashboard_loading_fail_296308);
            String retryTip = getString(R.string.zm_dashboard_loading_fail_retry_296308);
            SpannedTextBuilder builder = new SpannedTextBuilder();
            builder.append(failTip, new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_secondary)));

            // The retry text gets two spans at once: one that handles clicks and one that colours
            // it as an action.
            builder.append(retryTip, new Object[]{new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    loadDocuments(true);
                }
            }, new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_action))});

            // A ClickableSpan only gets taps when the TextView has LinkMovementMethod; it is set
            // once and then kept.
            if (emptyView.getMovementMethod() == null) {
                emptyView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            emptyView.setText(builder);
        }
        return emptyView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClose) {
            finishFragment(true);
        } else if (v.getId() == R.id.llCreate) {
            // An empty document id, together with a default name, stands for creating a new
            // document instead of opening one.
            onDocumentPicked("", getString(R.string.zm_dashboard_create_default_name_296308));
        }
    }

    /**
     * Clearing the search restarts from page 1, and the now empty keyword lists all documents.
     */
    private void onSearchCleared() {
        loadDocuments(true);
    }

    private boolean hasSearchKeyword() {
        return searchBar != null && !TextUtils.isEmpty(searchBar.getText().trim());
    }

    /**
     * A submitted search also restarts from page 1 with the keyword read in loadDocuments.
     */
    private void onSearchSubmitted() {
        loadDocuments(true);
    }

    /**
     * Phones always get one column; tablets get as many fixed-width items as fit the screen.
     * Example: 1200 px screen / 360 px item = 3 columns. A screen narrower than one item still
     * gets 1 column.
     */
    private void updateColumnCount() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Phones keep this single column.
        int count = 1;
        if (DeviceUtils.isTablet(context)) {
            int itemWidth = (int) context.getResources().getDimension(R.dimen.zm_dashborad_list_item_tablet_width);
            count = Math.max(1, UIUtils.getScreenWidth(context) / itemWidth);
        }

        if (recyclerView != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

            // The first call installs the grid with the computed span count. Later calls only
            // change the span count, and a layout manager of any other type is left as it is.
            if (manager == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, count));
            } else if (manager instanceof GridLayoutManager) {
                GridLayoutManager linearLayoutManager = (GridLayoutManager) manager;
                linearLayoutManager.setSpanCount(count);
            }
        }
    }

    /**
     * Ends a load: turns load-more on, which also covers the first time after a refresh, and stops
     * the pull-to-refresh spinner.
     */
    protected void onLoadFinished() {
        if (getContext() == null) {
            return;
        }
        if (adapter != null) {
            LoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.setEnableLoadMore(true);
            }
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Only status 7 is acted on. For each list item with the given id, it fetches the manager's
     * current copy of that document, stores its preview path and redraws just that row.
     */
    protected void onDocumentStatusChanged(String docId, int status) {
        ZMLog.i(TAG, "onNotifyDocumentStatusChanged docId=%s,status=%s", docId, status);
        if (getContext() == null) {
            return;
        }

        if (status == 7 && adapter != null) {
            CmmCloudDocumentMgr cloudDocumentMgr = ConfInstManager.getInstance().getConfInst().getCloudDocumentMgr();
            if (cloudDocumentMgr == null) {
                return;
            }
            // The whole list is scanned without stopping at the first match, so duplicate ids are
            // all updated.
            int count = adapter.getData().size();
            for (int i = 0; i < count; i++) {
                DashboardItem item = adapter.getItem(i);
                if (item == null) {
                    continue;
                }
                if (StringUtils.isEqual(docId, item.docId)) {
                    ConfAppProtos.CloudDocumentItem documentItem = cloudDocumentMgr.findCloudDocument(docId);
                    // If the manager no longer knows the document, the item keeps its old preview.
                    if (documentItem != null) {
                        item.setPreviewPath(documentItem.getPreviewPath());
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Shows the failure text with its retry link as the empty view and marks the pending load-more
     * as failed, so the footer shows its fail view.
     */
    protected void onSearchFailed(int resultCode) {
        if (getContext() == null) {
            return;
        }

        ZMLog.e(TAG, "onSinkSearchFail error=" + resultCode);
        if (adapter != null) {
            View view = createEmptyView(false);
            if (view != null) {
                adapter.setEmptyView(view);
            }
            LoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreFail();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadDocuments(true);
    }


    /**
     * One grid entry. Name and id are fixed, while the preview path can be replaced when a
     * document's status changes.
     */
    public static class DashboardItem {
        private String previewPath;
        private final String docName;
        private final String docId;

        public DashboardItem(String preview, String docName, String docId) {
            this.previewPath = preview;
            this.docName = docName;
            this.docId = docId;
        }

        public String getDocName() {
            return docName;
        }

        public void setPreviewPath(String previewPath) {
            this.previewPath = previewPath;
        }

        public String getPreviewPath() {
            return previewPath;
        }

        public String getDocId() {
            return docId;
        }
    }

    /**
     * Binds DashboardItem rows to the thumbnail and title views; load-more support comes from the
     * base adapter.
     */
    private static class DashboardAdapter extends BaseRecyclerAdapter<DashboardItem, RecyclerViewHolder>
            implements LoadMoreSupport {

        public DashboardAdapter(boolean isTablet) {
            super(isTablet ? R.layout.zm_dashboard_table_item : R.layout.zm_dashboard_phone_item, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull RecyclerViewHolder helper, DashboardItem item) {
            if (item == null) {
                return;
            }
            ImageView imageView = (ImageView) helper.getView(R.id.iv_thumb);

            helper.setText(R.id.tv_title, item.getDocName());

            // Without a context the title is still set, but the thumbnail is not loaded.
            Context context = getContext();
            if (context == null) {
                return;
            }

            Resources res = context.getResources();
            // Margin and corner radius are both taken from the same dimension resource.
            int margin = (int) res.getDimension(R.dimen.zm_margin_small);
            int radius = (int) res.getDimension(R.dimen.zm_margin_small);
            res.getColor(R.color.zm_message_normal_tip_border);
            res.getDimension(R.dimen.zm_divider_height);
            // The placeholder shows until the preview at previewPath loads, and the image is drawn
            // with rounded corners.
            ImageLoader.getInstance().loadImage(imageView, item.previewPath, R.drawable.zm_ic_dashboard_placeholder,
                    new RoundedCornersTransformation(radius, margin));
        }
    }


    /**
     * Maps each load-more footer state to its child view in the footer layout.
     */
    protected static class DashboardLoadMoreView extends LoadMoreView {

        @NonNull
        @Override
        public View getRootView(@NonNull ViewGroup parent) {
            return BaseRecyclerAdapter.inflateView(parent, R.layout.zm_dashboard_load_more);
        }

        @Override
        protected View getLoadEndView(@NonNull RecyclerViewHolder holder) {
            return holder.getView(R.id.load_more_load_end_view);
        }

        @Override
        protected View getLoadFailView(@NonNull RecyclerViewHolder holder) {
            return holder.getView(R.id.load_more_load_fail_view);
        }

        @Override
        protected View getLoadingView(@NonNull RecyclerViewHolder holder) {
            return holder.getView(R.id.load_more_loading_view);
        }

        @Override
        protected View getLoadCompleteView(@NonNull RecyclerViewHolder holder) {
            return holder.getView(R.id.load_more_load_complete_view);
        }
    }

    /**
     * Gives every grid cell outer gaps of the full spacing and inner gaps that add up to it.
     * Example: with spacing 36 px and 3 columns, column 0 gets 36 left and 18 right, column 1 gets
     * 18 and 18, and column 2 gets 18 and 36, so each gap between cells is 36.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            state.getItemCount();
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int spanCount = gridLayoutManager.getSpanCount();
                // With a single column every cell is column 0, so the first branch always applies:
                // full spacing on the left and half on the right.
                int column = position % spanCount;

                if (column == 0) {
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                } else if (column == spanCount - 1) {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }

                // top spacing
                if (position < spanCount) {
                    // Rows after the first get half the spacing on top, which adds to the half at
                    // the bottom of the row above to make one full spacing.
                    outRect.top = spacing;
                } else {
                    outRect.top = spacing / 2;
                }

                // bottom spacing
                outRect.bottom = spacing / 2;
            }
        }
    }
}
