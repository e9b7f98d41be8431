package us.zoom.proguard;

import com.belrozo.videobox.view.bookmark.BookmarkItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.StringUtils;

/**
 * The user's bookmarks, kept in the SDK's preferences as a JSON list of {name, url} under a key: the
 * server's copy ("bookmarks_net") and the ones saved on this device before the server kept them ("bookmarks").
 */
public final class BookmarkStore {
    static final String KEY_NET = "bookmarks_net";
    static final String KEY_LOCAL = "bookmarks";

    private BookmarkStore() {
    }

    public static void saveBookmarks(String key, ArrayList<BookmarkItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (BookmarkItem item : items) {
                array.put(new JSONObject().put("name", item.getItemName()).put("url", item.getItemUrl()));
            }
        } catch (JSONException e) {
            return;
        }
        PreferenceUtil.saveStringValue(key, array.toString());
    }

    /** The list under the key, empty when none was saved (or it was cleared). */
    public static ArrayList<BookmarkItem> loadBookmarks(String key) {
        ArrayList<BookmarkItem> items = new ArrayList<>();
        String json = PreferenceUtil.readStringValue(key, null);
        if (StringUtils.isEmptyOrNull(json)) {
            return items;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                items.add(new BookmarkItem(object.optString("name"), object.optString("url")));
            }
        } catch (JSONException e) {
            items.clear();
        }
        return items;
    }

    /** All the user's bookmarks: the server's, then those only this device still holds. */
    public static ArrayList<BookmarkItem> getBookmarks() {
        ArrayList<BookmarkItem> items = loadBookmarks(KEY_NET);
        items.addAll(loadBookmarks(KEY_LOCAL));
        return items;
    }
}
