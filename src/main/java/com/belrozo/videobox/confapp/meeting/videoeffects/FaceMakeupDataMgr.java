package com.belrozo.videobox.confapp.meeting.videoeffects;

/**
 * Singleton wrapper over native calls; the instance is created eagerly when the class loads.
 */
public class FaceMakeupDataMgr {
    private static FaceMakeupDataMgr sInstance = null;

    static {
        sInstance = new FaceMakeupDataMgr();
    }

    public static FaceMakeupDataMgr getInstance() {
        return sInstance;
    }

    private FaceMakeupDataMgr() {
    }

    public boolean refreshData() {
        return refreshDataImpl();
    }

    public boolean DownloadData(int type, int index) {
        return DownloadDataImpl(type, index);
    }

    public boolean isDownloadingData(int type, int index) {
        return isDownloadingDataImpl(type, index);
    }

    public boolean isItemDataReady(int type, int index) {
        return isItemDataReadyImpl(type, index);
    }

    // Stand-in for the native engine (no native library here): no face makeup data is downloaded or available.
    private boolean refreshDataImpl() { return false; }

    private boolean DownloadDataImpl(int type, int index) { return false; }

    private boolean isDownloadingDataImpl(int type, int index) { return false; }

    private int getItemsCountOfImpl(int category) { return 0; }

    private boolean isCustomFilterImpl(int category) { return false; }

    private Object getItemByIndexImpl(int category, int index) { return null; }

    private boolean isItemDataReadyImpl(int type, int index) { return false; }

    private Object getItemImpl(int type, int index) { return null; }

    public int getItemsCountOf(int filterCategory) {
        return getItemsCountOfImpl(filterCategory);
    }

    /**
     * Returns null when the native side gives no ConfFaceMakeupItem. Otherwise it records the
     * requested category on the item, which isEnabled relies on.
     */
    public ConfFaceMakeupItem getItemByIndex(int category, int index) {
        Object o = getItemByIndexImpl(category, index);
        if (o instanceof ConfFaceMakeupItem) {
            ConfFaceMakeupItem item = (ConfFaceMakeupItem) o;
            item.setCategory(category);
            return item;
        }
        return null;
    }

    /**
     * Unlike getItemByIndex, this does not set the category, so the returned item keeps whatever
     * category it already had.
     */
    public ConfFaceMakeupItem getItem(int type, int index) {
        Object o = this.getItemImpl(type, index);
        if (o instanceof ConfFaceMakeupItem) {
            return (ConfFaceMakeupItem) o;
        }
        return null;
    }

    public boolean isCustomFilter(int category) {
        return isCustomFilterImpl(category);
    }
}
