/*
 * Shows a vertical list of page thumbnails fed by the activity's view model. It starts observing
 * the cloud whiteboard's page list when attached and stops when detached. Every update goes
 * through setPages. That method copies the list and may add a trailing add-page tile before
 * handing the rows to the adapter. Taps and child-icon taps are sent to the annotation UI
 * controller obtained from ZmAnnotationMgr. PagesListener is told after each data change and after
 * each handled row tap.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ItemChildClickListener;
import us.zoom.proguard.OnItemClickListener;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;
import us.zoom.videomeetings.R;

/**
 * The whiteboard's pages as thumbnails, following the page list the whiteboard reports, with an
 * add-page tile last while the user may add pages and there are fewer than MAX_PAGES. Tapping a
 * page goes to it, the add tile adds a page, a page's delete and reload icons delete it or ask for
 * its thumbnail again. No taller than its maximum height.
 */
public class PagesView extends RecyclerView {
    public static final int MAX_PAGES = 12;

    public interface PagesListener {
        void afterDataChange();

        void afterClickItem();
    }

    /**
     * The adapter is created with true; it also tracks the current page id and whether the delete
     * icons are enabled.
     */
    private final PagesAdapter adapter = new PagesAdapter(true);
    /**
     * Owns the observers added in onAttachedToWindow, so they can all be removed together in
     * onDetachedFromWindow.
     */
    private final ZmAnnoLiveDataMgr liveDataMgr = new ZmAnnoLiveDataMgr();
    private PagesListener listener;
    /**
     * A value of zero or less means no cap. See onMeasure.
     */
    private int maxHeight;

    public PagesView(@NonNull Context context) {
        this(context, null);
    }

    public PagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<?, ?> a, View view, int position) {
                onPageClick(adapter.getItem(position));
            }
        });
        adapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter<?, ?> a, View view, int position) {
                AnnoNewPageInfo page = adapter.getItem(position);
                if (page == null) {
                    return;
                }
                AnnoUIControllerMgr uiCtrl = ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr();
                // Both icon types are told apart by view id on the same child-click callback. Any
                // other child id is ignored.
                if (view.getId() == R.id.ivDelete) {
                    uiCtrl.deletePage(page.getPageId());
                } else if (view.getId() == R.id.ivReload) {
                    // snapshots are asked for by 1-based page number
                    uiCtrl.getPageSnapshot(position + 1);
                }
            }
        });
    }

    public void setListener(PagesListener listener) {
        this.listener = listener;
    }

    /**
     * Calls requestLayout so the new cap is applied at once instead of waiting for the next
     * measure.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    /** Scrolls to the page shown. */
    public void scrooToCompantPos() {
        // Linear search of the adapter rows for the adapter's current page id. If no row matches,
        // the list does not scroll.
        List<AnnoNewPageInfo> pages = adapter.getData();
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getPageId() == adapter.getCurrentPageId()) {
                scrollToPosition(i);
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST lets the list be shorter than maxHeight but never taller. For example, with
        // maxHeight 600 and a parent offering 900, the list is measured within 600.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        // Views hosted outside a ZMActivity get no data and no observers.
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZmAnnoViewModel viewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activity);
        // Shows the page list the view model already holds. Otherwise the view would stay empty
        // until the next change is posted.
        setPages(viewModel.getAnnoNewUpdatePageList().getValue());
        HashMap<ZmAnnoLiveDataType, Observer> observers = new HashMap<>();
        observers.put(ZmAnnoLiveDataType.AnnoNewUpdatePageList, new Observer<List<AnnoNewPageInfo>>() {
            @Override
            public void onChanged(List<AnnoNewPageInfo> pages) {
                setPages(pages);
            }
        });
        // Passing true selects the cloud whiteboard's channels. The activity serves as both
        // context and lifecycle owner.
        liveDataMgr.addObservers(activity, activity, viewModel, true, observers);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every observer added on attach. Because of this, repeated attach and detach
        // cycles do not stack observers.
        liveDataMgr.unInitLiveDatas();
    }

    private void setPages(@Nullable List<AnnoNewPageInfo> pages) {
        // The list is copied so the tile added below never changes the view model's list. A null
        // list is treated as no pages.
        List<AnnoNewPageInfo> rows = pages == null ? new ArrayList<>() : new ArrayList<>(pages);
        // Example: with 11 pages and adding allowed there are 12 rows, the last being the add
        // tile. With 12 pages no tile is added.
        if (AnnoUtil.canAddPage() && rows.size() < MAX_PAGES) {
            rows.add(new AnnoNewPageInfo(true));
        }
        // Delete permission is re-read on every update, so it follows changes in the user's
        // rights.
        adapter.setCanDelete(AnnoUtil.canModifyContent());
        adapter.setList(rows);
        if (listener != null) {
            listener.afterDataChange();
        }
    }

    private void onPageClick(@Nullable AnnoNewPageInfo page) {
        if (page == null) {
            return;
        }
        AnnoUIControllerMgr uiCtrl = ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr();
        // The add tile only asks the controller for a new page; the current page id is left
        // unchanged.
        if (page.isCreatePage()) {
            uiCtrl.addPage();
        } else {
            uiCtrl.gotoPage(page.getPageId());
            // Marks the page as current locally right away, without waiting for the controller.
            adapter.setCurrentPageId(page.getPageId());
        }
        if (listener != null) {
            listener.afterClickItem();
        }
    }

    /** The toolbar's pages icon while a page (index from 0) is current, -1 while none is. */
    public static int getToolbarResIdByPageSize(int index) {
        return index >= 0 && index < MAX_PAGES ? R.drawable.zm_whiteboard_toolbar_pages : -1;
    }
}
