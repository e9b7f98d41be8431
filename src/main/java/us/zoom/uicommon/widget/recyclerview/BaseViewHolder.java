/*
 * Caches row views by id in a SparseArray on first lookup, so rebinding a recycled row skips
 * findViewById. Each setter goes through getView and skips a missing view (for text, also any view
 * that is not a TextView), then returns the holder for chaining.
 */
package us.zoom.uicommon.widget.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder of the SDK's item adapters: finds the row's views by id once and sets their text,
 * visibility and enabled state; the setters chain.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * An id absent from the row stores null, which reads back as a miss, so such ids are searched
     * again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: asking for the wrong type fails with a ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public BaseViewHolder setGone(int viewId, boolean gone) {
        View view = getView(viewId);
        if (view != null) {
            // GONE frees the view's space, unlike the INVISIBLE of setVisible.
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /** Shows the view or makes it invisible (keeping its space). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        View view = getView(viewId);
        if (view != null) {
            view.setEnabled(enabled);
        }
        return this;
    }
}
