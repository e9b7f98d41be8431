/*
 * Keeps an in-memory list of green room items and serves it to a list widget through the
 * BaseAdapter contract, where each row's view is built by the item itself. Items are looked up,
 * removed and replaced by webinarId. filter drops items in place, and sort orders the list in
 * place with a locale-aware comparator. None of the mutating methods notify observers, so
 * refreshing the widget after a change is left to the caller.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.belrozo.videobox.util.ItemComparator;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.LocaleUtils;

public class GreenRoomListAdapter extends BaseAdapter {
    private static final String TAG = "GreenRoomListAdapter";
    
    @NonNull
    private Context mContext;
    @NonNull
    private List<GreenRoomItem> mItems = new ArrayList<>();

    public GreenRoomListAdapter(@NonNull Context context) {
        this.mContext = context;
    }

    /**
     * Linear scan that returns the index of the first item with this webinarId, or -1 when none
     * matches, so a duplicate id after the first is never reached.
     */
    private int findItem(long webinarId) {
        int i = 0;
        for (GreenRoomItem item : mItems) {
            if (item.webinarId == webinarId) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public void addItem(@Nullable GreenRoomItem item) {
        mItems.add(item);
    }

    public void addItems(List<GreenRoomItem> items) {
        mItems.addAll(items);
    }
    public void clear() {
        mItems.clear();
    }

    public void filter(@Nullable String query) {
        if (StringUtils.isEmpty(query)) {
            return;
        }

        // Walks from the end so that removing index i does not shift the indexes still to be
        // visited.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            String topic = mItems.get(i).topic;
            // A null topic becomes the empty string, which cannot contain a non-empty query, so
            // such items are always removed once a query is given.
            if (topic == null) {
                topic = "";
            }
            if (!topic.toLowerCase(LocaleUtils.getLocale())
                    .contains(query)) {
                mItems.remove(i);
            }
        }
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int i) {
        return mItems.get(i);
    }

    /**
     * The id is just the position, so an item's id changes after a removal, filter or sort.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View itemView, ViewGroup parent) {
        GreenRoomItem item = (GreenRoomItem) getItem(i);
        // A null entry, which addItem allows, yields a null row view instead of being passed to
        // getItemView.
        if (item == null) {
            return null;
        }
        return item.getItemView(mContext, itemView);
    }

    /**
     * An unknown webinarId leaves the list unchanged, and with duplicates only the first match is
     * removed.
     */
    public void removeItem(long webinarId) {
        int position = findItem(webinarId);
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        mItems.remove(position);
    }

    public void sort() {
        ItemComparator.fillItems(mItems);
        Collections.sort(mItems, new ItemComparator(LocaleUtils.getLocale()));
    }

    /**
     * The position is looked up before the switch only for logging and for event 2, because
     * removeItem does its own lookup. An event 2 whose webinarId is absent appends at the end, for
     * example onto a list of 3 at index 3. Any other event value does nothing.
     */
    public void updateItem(GreenRoomItem item, int event) {
        int position = findItem(item.webinarId);
        ZMLog.d(TAG, "updateItem: id = " + item.id + ", webinarId = " + item
                .webinarId + ", position = " + position + ", event = " + event);

        // event 1 removes the item, event 2 replaces it or appends it when absent
        switch (event) {
            case 1: {
                removeItem(item.webinarId);
                break;
            }
            case 2: {
                if (position >= 0 && position < mItems.size()) {
                    mItems.set(position, item);
                } else {
                    mItems.add(item);
                }
                break;
            }
        }
    }
}
