/*
 * A vertical list whose adapter and data come from a PListAdapterManager created on the first
 * attach. Each attach and detach passes the view to the manager, and filter passes the search text
 * to it.
 */
package com.belrozo.videobox.plist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.plist.scene.PListAdapterManager;

/**
 * The participant list: its sections come from the meeting's participant-list scene, which follows the
 * meeting's user events while the list is on screen.
 */
public class ZmPListRecyclerView extends RecyclerView {
    private PListAdapterManager adapterManager;

    public ZmPListRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ZmPListRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, frequent updates redraw rows in place instead of animating them.
        setItemAnimator(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created once and kept across detach and reattach, so the same concatenated adapter is
        // reused rather than rebuilt.
        if (adapterManager == null) {
            adapterManager = new PListAdapterManager(getContext());
            setAdapter(adapterManager.createConcatAdapter());
        }
        // Runs on every attach, reattaches included.
        adapterManager.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (adapterManager != null) {
            // Null only if the view was never attached, in which case there is nothing to detach.
            adapterManager.detachView(this);
        }
        super.onDetachedFromWindow();
    }

    /** Shows the users whose name has the text. */
    public void filter(String text) {
        // Search text given before the first attach is dropped, because no manager exists yet.
        if (adapterManager != null) {
            adapterManager.setSearchKeyword(text);
        }
    }
}
