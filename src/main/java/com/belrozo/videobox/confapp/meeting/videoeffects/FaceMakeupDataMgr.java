/*
 * Serves the face makeup catalog from fixed name tables through a single instance created when the
 * class loads. Each public method delegates to a private Impl method. itemsOf builds a category's
 * list on first use and caches it in a map, so later calls return the same item objects.
 * getItemByIndex takes a list position and sets the item's category, while getItem and
 * isItemDataReady search by the item's own index field. Refresh always reports success, download
 * requests always return false, nothing is reported as downloading, and no category is a custom
 * filter.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.videomeetings.R;

public class FaceMakeupDataMgr {
    private static FaceMakeupDataMgr sInstance = null;

    static {
        sInstance = new FaceMakeupDataMgr();
    }

    public static FaceMakeupDataMgr getInstance() {
        // Never null, because the static initializer sets it before any call.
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

    // Stand-in for the native engine (no native library here): a built-in catalog of video filters
    // (category 1), studio effects (eyebrows 2, mustache and beard 3, lip colour 4) and 3D avatars
    // (category 5), each with a none item first; every item's data is there, nothing is downloaded.
    // An item's type is its category, its index its place after none.
    private static final String[][] CATALOG_FILTERS = {{"Sepia", "Mono", "Warm"}};
    /**
     * Row i holds category i + 2, and THUMBNAILS_STUDIO has the same shape, with one drawable per
     * name.
     */
    private static final String[][] CATALOG_STUDIO = {{"Arched", "Straight"}, {"Full beard", "Goatee"}, {"Red", "Coral"}};
    private static final int[][] THUMBNAILS_STUDIO = {
            {R.drawable.zm_ve_studio_eyebrows_arched, R.drawable.zm_ve_studio_eyebrows_straight},
            {R.drawable.zm_ve_studio_mustache_full_beard, R.drawable.zm_ve_studio_mustache_goatee},
            {R.drawable.zm_ve_studio_lip_color_red, R.drawable.zm_ve_studio_lip_color_coral}};
    /**
     * A single row, used for category 5.
     */
    private static final String[][] CATALOG_AVATARS = {{"Cat", "Fox"}};
    /**
     * Cache of built lists by category; itemsOf fills it lazily and never removes entries.
     */
    private final Map<Integer, List<ConfFaceMakeupItem>> catalog = new HashMap<>();

    private List<ConfFaceMakeupItem> itemsOf(int category) {
        List<ConfFaceMakeupItem> items = catalog.get(category);
        if (items == null) {
            items = new ArrayList<>();
            // Categories outside 1 to 5 get no names, so an empty list is cached and returned for
            // them.
            String[] names = category == 1 ? CATALOG_FILTERS[0] : category == 5 ? CATALOG_AVATARS[0]
                    : category >= 2 && category <= 4 ? CATALOG_STUDIO[category - 2] : new String[0];
            // The none item is added only to non-empty categories; it carries type 0 and index -1,
            // so a search by index -1 finds it.
            if (names.length > 0) {
                ConfFaceMakeupItem none = new ConfFaceMakeupItem(0, -1, "", "", "", "");
                none.setNoneBtn(true);
                items.add(none);
            }
            // the studio page shows an effect by its picture alone: each effect's own placeholder art
            String resources = "android.resource://" + VideoBoxApplication.getNonNullInstance().getPackageName() + "/";
            for (int i = 0; i < names.length; i++) {
                String thumbnail = category >= 2 && category <= 4 ? resources + THUMBNAILS_STUDIO[category - 2][i] : "";
                // Type is the category and index is i, one less than the list position because the
                // none item comes first.
                items.add(new ConfFaceMakeupItem(category, i, thumbnail, "", names[i], ""));
            }
            catalog.put(category, items);
        }
        return items;
    }

    private boolean refreshDataImpl() {
        // Nothing to reload, so it always reports success.
        return true;
    }

    private boolean DownloadDataImpl(int type, int index) {
        // No download is ever started.
        return false;
    }

    private boolean isDownloadingDataImpl(int type, int index) {
        return false;
    }

    private int getItemsCountOfImpl(int category) {
        // The count includes the none item: 4 for category 1, 3 for each of categories 2 to 5, and
        // 0 otherwise.
        return itemsOf(category).size();
    }

    private boolean isCustomFilterImpl(int category) {
        return false;
    }

    private Object getItemByIndexImpl(int category, int index) {
        List<ConfFaceMakeupItem> items = itemsOf(category);
        // Position-based lookup in which position 0 is the none item: for category 3, position 1
        // is "Full beard", and an out-of-range position gives null.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    private boolean isItemDataReadyImpl(int type, int index) {
        // True exactly when getItemImpl finds an item with that index in the category.
        return getItemImpl(type, index) != null;
    }

    private Object getItemImpl(int type, int index) {
        // Searches by the item's index field, not its position: for category 3, index 1 is
        // "Goatee" and index -1 is the none item.
        for (ConfFaceMakeupItem item : itemsOf(type)) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        return null;
    }

    public int getItemsCountOf(int filterCategory) {
        return getItemsCountOfImpl(filterCategory);
    }

    public ConfFaceMakeupItem getItemByIndex(int category, int index) {
        Object o = getItemByIndexImpl(category, index);
        if (o instanceof ConfFaceMakeupItem) {
            ConfFaceMakeupItem item = (ConfFaceMakeupItem) o;
            // Writes the category onto the cached item, so the same object fetched later through
            // getItem also carries it.
            item.setCategory(category);
            return item;
        }
        return null;
    }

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
