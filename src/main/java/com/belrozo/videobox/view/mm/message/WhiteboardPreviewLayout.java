/*
 * Lays out one WhiteboardLinkView row per whiteboard file of a message item in a vertical list,
 * reusing child views between binds. Each row reports clicks to this layout, which relays them to
 * the single outer listener.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.List;

import us.zoom.proguard.CollectionUtil;

public class WhiteboardPreviewLayout extends LinearLayout implements WhiteboardItemClickListener {
    @Nullable
    private WhiteboardItemClickListener itemClickListener;

    public WhiteboardPreviewLayout(Context context) {
        super(context);
    }

    public WhiteboardPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteboardPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WhiteboardPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Matches the visible rows to the list size: with 2 children and 4 files it adds 2 new rows;
     * with 4 children and 2 files it hides the last 2 without removing them.
     */
    private void updateChildViews(@NonNull List<MMZoomFile> fileList) {
        int count = fileList.size();
        int childCount = this.getChildCount();
        // All children are made visible first, so rows hidden by an earlier, shorter list come
        // back.
        for (int i = 0; i < childCount; i++) {
            this.getChildAt(i).setVisibility(VISIBLE);
        }
        if (count == childCount) {
            return;
        }

        if (childCount > count) {
            for (int i = count; i < childCount; i++) {
                this.getChildAt(i).setVisibility(GONE);
            }
        } else {
            int increaseChildCount = count - childCount;
            for (int i = 0; i < increaseChildCount; i++) {
                WhiteboardLinkView child = new WhiteboardLinkView(getContext());
                this.addView(child);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull MMZoomFile file) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(file);
        }
    }

    /**
     * Orientation is set on every bind because no constructor sets it.
     */
    public void setMessageItem(MMMessageItem item) {
        setOrientation(LinearLayout.VERTICAL);
        List<MMZoomFile> fileList = item.whiteboardFiles;
        // A null or empty list hides the whole layout and leaves its children untouched.
        if (CollectionUtil.isEmpty(fileList)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        updateChildViews(fileList);

        for (int i = 0; i < fileList.size(); i++) {
            MMZoomFile file = fileList.get(i);
            // A null entry keeps its row visible but not rebound, so that row still shows the file
            // it was last bound to.
            if (file == null) {
                continue;
            }
            // The cast relies on every child having been added by updateChildViews.
            WhiteboardLinkView childView = (WhiteboardLinkView) this.getChildAt(i);
            // Rows report to this layout, so a new outer listener takes effect without rebinding.
            childView.setWhiteBoardItemViewClick(this);
            childView.bindWhiteboardFile(file);
        }
    }

    public void setOnItemClickListener(@Nullable WhiteboardItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemLongClick(@NonNull MMZoomFile file) {
        if (itemClickListener != null) {
            itemClickListener.onItemLongClick(file);
        }
    }
}
