/*
 * Subclasses supply the items and their names, and the adapter keeps the full list plus a filtered
 * copy. Every reload, filter change or reset rebuilds the copy and notifies the list view. The
 * filter survives reloadAll, so setFilter and reloadAll may come in either order.
 */
package com.belrozo.videobox.view;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A list of participants to choose from, filtered by a name search: reloadAll reads them again,
 * getAllCount counts them all, getCount those the filter keeps.
 */
public abstract class SelectParticipantsAdapter<T> extends BaseAdapter {
    private final List<T> all = new ArrayList<>();
    private final List<T> shown = new ArrayList<>();
    private String filter = "";

    /** The participants to offer, in order. */
    protected abstract List<T> loadItems();

    /** The name a search matches. */
    protected abstract String getName(T item);

    public void reloadAll() {
        all.clear();
        all.addAll(loadItems());
        applyFilter();
    }

    public void setFilter(String filter) {
        // Stored trimmed and lower-cased, then matched as a substring: " An " becomes "an", which
        // keeps "Joanna".
        this.filter = filter == null ? "" : filter.trim().toLowerCase(Locale.ROOT);
        applyFilter();
    }

    public void reset() {
        filter = "";
        all.clear();
        shown.clear();
        notifyDataSetChanged();
    }

    private void applyFilter() {
        shown.clear();
        for (T item : all) {
            // An empty filter keeps everything without calling getName; otherwise getName must not
            // return null.
            if (filter.isEmpty() || getName(item).toLowerCase(Locale.ROOT).contains(filter)) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public int getAllCount() {
        return all.size();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so they shift whenever the filter changes.
        return position;
    }
}
