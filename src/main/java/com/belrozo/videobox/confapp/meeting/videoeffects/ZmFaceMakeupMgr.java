/*
 * Manages the items of one face makeup category and which of them is selected. init reads the
 * items from FaceMakeupDataMgr and marks the previously saved one. onSelectItem applies a choice
 * to a render handle, and applyFaceMakeupOnRender applies the current choice again. Choosing an
 * item whose data is not ready starts its download and keeps the item as pendingItem, and
 * onItemDataDownloaded then retries the choice. Subclasses do the enabling and disabling and may
 * use setOnVideoSession, which records a saved choice in prevSelectedType and prevSelectedIndex.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import us.zoom.core.helper.ZMLog;
import us.zoom.videomeetings.R;

/**
 * A face makeup effect (avatar, video filter...) of one category: its items from FaceMakeupDataMgr, which
 * one is selected, and applying it to a video render. An item whose data is not there yet is downloaded
 * first and applied once the download is done.
 */
public abstract class ZmFaceMakeupMgr {
    protected final FaceMakeupDataMgr mFaceMakeupMgr = FaceMakeupDataMgr.getInstance();
    /**
     * Filled on demand: getItemData runs init while the list is empty, so an empty category is
     * read again on every call.
     */
    private final List<ConfFaceMakeupItem> items = new ArrayList<>();
    /**
     * Holds only the last item waiting for data. Choosing another item that needs a download
     * replaces it, and choosing a ready item clears it.
     */
    private ConfFaceMakeupItem pendingItem;
    // Stand-in for the native engine (no native library here): the effect is set on the meeting's
    // video session, and a saved choice is kept as the previous selection.
    protected int prevSelectedType;
    /**
     * Together with type 0, this means nothing is saved. setOnVideoSession returns both to these
     * values when the effect is turned off with save.
     */
    protected int prevSelectedIndex = -1;

    protected abstract String getTag();

    protected abstract int getFaceMakeupCategory();

    protected abstract int getPrevSelectedItemType();

    protected abstract int getPrevSelectedItemIndex();

    protected abstract boolean enableFaceMakeupOnRender(long renderHandle, ConfFaceMakeupItem item, boolean save);

    protected abstract boolean disableFaceMakeupOnRender(long renderHandle, boolean save);

    /** Sets the effect (type and index; null turns it off) on the meeting's video session; a saved choice is kept. */
    protected boolean setOnVideoSession(BiConsumer<VideoSessionMgr, int[]> setter, int[] effect, boolean save) {
        // With no video object there is no meeting video to set the effect on, so the method
        // returns false and leaves the saved choice unchanged.
        VideoSessionMgr vsession = ConfInstManager.getInstance().getConfObj().getVideoObj();
        if (vsession == null) {
            return false;
        }
        // The setter receives the effect as {type, index}, or null to turn it off.
        setter.accept(vsession, effect);
        if (save) {
            // Only a saved call updates the previous selection. For example, saving {3, 5} gives
            // prevSelectedType 3 and prevSelectedIndex 5, and saving null resets them to 0 and -1.
            prevSelectedType = effect == null ? 0 : effect[0];
            prevSelectedIndex = effect == null ? -1 : effect[1];
        }
        return true;
    }

    /** Loads the category's items and marks the one saved as selected before. */
    public void init() {
        // Clearing first means a repeated init rebuilds the list and its selection from the saved
        // choice instead of appending to it.
        items.clear();
        int category = getFaceMakeupCategory();
        int count = mFaceMakeupMgr.getItemsCountOf(category);
        for (int i = 0; i < count; i++) {
            ConfFaceMakeupItem item = mFaceMakeupMgr.getItemByIndex(category, i);
            if (item != null) {
                // An item is selected only when both its type and its index equal the saved choice
                // returned by the subclass.
                item.setSelected(item.getType() == getPrevSelectedItemType() && item.getIndex() == getPrevSelectedItemIndex());
                // an item without a picture shows its name on a tile; none is named
                item.setDrawableRes(R.drawable.zm_ve_item_default_bg);
                if (item.isNoneBtn()) {
                    item.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_virtual_background_none_item_262452));
                }
                items.add(item);
            }
        }
        ZMLog.d(getTag(), "init items=%d", items.size());
    }

    public List<ConfFaceMakeupItem> getItemData() {
        if (items.isEmpty()) {
            init();
        }
        return items;
    }

    /**
     * The none item needs no data, so it is always ready; other items ask FaceMakeupDataMgr by
     * type and index.
     */
    private boolean isDataReady(ConfFaceMakeupItem item) {
        return item.isNoneBtn() || mFaceMakeupMgr.isItemDataReady(item.getType(), item.getIndex());
    }

    private void select(ConfFaceMakeupItem selected) {
        for (ConfFaceMakeupItem item : items) {
            item.setSelected(item == selected);
        }
    }

    /** Applies the selected item to the render, or turns the effect off when none (or the none item) is selected. */
    protected boolean applyFaceMakeupOnRender(long renderHandle) {
        // The first selected item whose data is ready wins. A selected item that is still
        // downloading falls through to disabling, so the render shows no effect until its data
        // arrives. Neither call saves the choice.
        for (ConfFaceMakeupItem item : getItemData()) {
            if (item.isSelected() && !item.isNoneBtn() && isDataReady(item)) {
                return enableFaceMakeupOnRender(renderHandle, item, false);
            }
        }
        return disableFaceMakeupOnRender(renderHandle, false);
    }

    /** Selects the item and saves the choice; true when the list changed (selection or download state). */
    public boolean onSelectItem(ConfFaceMakeupItem item, long renderHandle) {
        // Choosing the item that is already selected does nothing and reports no change.
        if (item.isSelected()) {
            return false;
        }
        // When the data is not ready, the item is kept and its download started; the old item
        // stays selected, and the result tells whether the download started.
        if (!isDataReady(item)) {
            pendingItem = item;
            return mFaceMakeupMgr.DownloadData(item.getType(), item.getIndex());
        }
        pendingItem = null;
        // The none item turns the effect off and any other turns it on, and both save the choice.
        // The selection moves only when this succeeds, so a failed apply leaves the old item
        // marked.
        boolean applied = item.isNoneBtn() ? disableFaceMakeupOnRender(renderHandle, true)
                : enableFaceMakeupOnRender(renderHandle, item, true);
        if (applied) {
            select(item);
        }
        return applied;
    }

    /** A download finished: the item waiting for it is applied once its data is there. */
    public void onItemDataDownloaded(int first, int second, long renderHandle) {
        // Whichever download finished, only the pending item's own readiness decides. Once the
        // item is ready, onSelectItem clears pendingItem, so later downloads do not apply it
        // again.
        ConfFaceMakeupItem item = pendingItem;
        if (item != null && isDataReady(item)) {
            onSelectItem(item, renderHandle);
        }
    }

    /** Removes the selected item when it may be removed; nothing is selected then. */
    public boolean onRemoveItem() {
        // Returning right after the remove keeps the loop from going on over the changed list.
        // Afterwards no item is selected, and nothing is applied to the render here.
        for (ConfFaceMakeupItem item : items) {
            if (item.isSelected() && item.canRemove()) {
                items.remove(item);
                select(null);
                return true;
            }
        }
        return false;
    }
}
