/*
 * Binds whiteboard page entries to rows of a page picker, where each entry is either a real page
 * or a create-page placeholder. For a real page, convert looks up the thumbnail bitmap by page id
 * from the annotation instance's page manager. It shows reload, loading or delete overlays from
 * the page status and marks the row selected when its id matches mCurrentPageId. setCurrentPageId
 * and setCanDelete store their value and then rebind every row, because each row's selection and
 * delete icon depend on them.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;

import java.util.ArrayList;

import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;
import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;
import us.zoom.videomeetings.R;

class PagesAdapter extends BaseRecyclerAdapter<AnnoNewPageInfo, BaseViewHolder> {
    /**
     * When true, each inflated row's width is forced to MATCH_PARENT so rows fill the list width
     * instead of keeping the layout's own width.
     */
    private boolean childMatchParent;
    /**
     * -1 until setCurrentPageId is called; convert compares each page id with it to decide the
     * selected state.
     */
    private long mCurrentPageId = -1L;

    /**
     * Combined with page status and page count to decide whether the delete icon shows; false by
     * default, so no delete icons appear until setCanDelete(true).
     */
    private boolean canDelete = false;

    public PagesAdapter(boolean childMatchParent) {
        // Starts with an empty mutable list that is filled later through the base adapter.
        super(R.layout.zm_whiteboard_popup_pages_item, new ArrayList<AnnoNewPageInfo>());
        this.childMatchParent = childMatchParent;
        // Registers the delete and reload icons as child click targets of the base adapter.
        addChildClickViewIds(R.id.ivDelete);
        addChildClickViewIds(R.id.ivReload);
    }

    /**
     * Counts real pages and skips placeholders, so three pages plus a placeholder give 3; it scans
     * the whole list on every bind.
     */
    private int noAddDataSize() {
        int count = 0;
        for (AnnoNewPageInfo temp : getData()) {
            if (!temp.isCreatePage()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Tolerates views missing from the layout, and hides views with GONE so they take no space.
     */
    private void showView(@Nullable View view, boolean visble) {
        if (view == null) {
            return;
        }
        view.setVisibility(visble ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    protected BaseViewHolder createBaseViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(parent, viewType);

        // If the inflated view has no layout params, the width is left as inflated.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && childMatchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return createBaseViewHolder(view);
    }

    public long getCurrentPageId() {
        return mCurrentPageId;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        notifyDataSetChanged();
    }

    public void setCurrentPageId(long currentPageId) {
        this.mCurrentPageId = currentPageId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AnnoNewPageInfo item) {
        if (item == null) {
            return;
        }

        ImageView ivPage = (ImageView) baseViewHolder.getView(R.id.whiteboardThumbnail);
        View ivDelete = baseViewHolder.getView(R.id.ivDelete);
        View vAddNew = baseViewHolder.getView(R.id.addNew);
        View ivFailed = baseViewHolder.getView(R.id.ivReload);
        View flLoading = baseViewHolder.getView(R.id.flLoading);

        if (!item.isCreatePage()) {
            showView(vAddNew, false);
            if (ivPage != null) {
                Context context = getContext();
                if (context == null) {
                    return;
                }

                // A missing annotation instance or a missing bitmap both clear the image and set
                // the failure description, so a recycled row never keeps the previous page's
                // thumbnail.
                ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
                if (instance != null) {
                    Bitmap pageBitmap = instance.getCloudWhiteboardPageMgr()
                            .getAnnoPageBitmapInfos()
                            .getShowPageBitmap(item.getPageId());
                    if (pageBitmap != null) {
                        ivPage.setImageBitmap(pageBitmap);
                        // Uses the row's zero-based position in this adapter.
                        int index = baseViewHolder.getBindingAdapterPosition();
                        ivPage.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_sort_289013, index));
                    } else {
                        ivPage.setImageBitmap(null);
                        ivPage.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_fail_289013));
                    }
                } else {
                    ivPage.setImageBitmap(null);
                    ivPage.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_fail_289013));
                }
            }
            // page status: 3 shows reload, 2 shows loading, 1 allows delete
            showView(ivFailed, item.getWbPageStatus() == 3);
            showView(flLoading, item.getWbPageStatus() == 2);
            // Needs status 1, deleting enabled and at least two real pages; with one page plus a
            // placeholder, noAddDataSize is 1 and no delete icon shows, so the last page cannot be
            // deleted here.
            showView(ivDelete, item.getWbPageStatus() == 1 && canDelete && noAddDataSize() > 1);
            baseViewHolder.itemView.setBackgroundResource(R.drawable.zm_whiteboard_popup_pages_bg);
            // With the default -1, no row is selected unless a page has that id.
            baseViewHolder.itemView.setSelected(item.getPageId() == mCurrentPageId);
        } else {
            // The placeholder branch resets every overlay, the image and the selection, because
            // holders are recycled from page rows.
            showView(vAddNew, true);
            ivPage.setImageBitmap(null);
            ivPage.setContentDescription(null);
            showView(ivDelete, false);
            showView(ivFailed, false);
            showView(flLoading, false);
            baseViewHolder.itemView.setBackgroundResource(R.drawable.zm_whiteboard_popup_pages_new_bg);
            baseViewHolder.itemView.setSelected(false);
        }
    }

}
