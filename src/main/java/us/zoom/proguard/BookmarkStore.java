/*
 * Reads and writes bookmark lists as JSON arrays of name and url objects in the preferences, one
 * array per key. getBookmarks joins both keys' lists, server list first.
 */
package us.zoom.proguard;

import com.belrozo.videobox.view.bookmark.BookmarkItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The bookmarks, kept in the preferences as JSON lists under a key: "bookmarks_net" the server's list,
 * "bookmarks" the ones saved on this device before it had one.
 */
public class BookmarkStore {
    private BookmarkStore() {
    }

    public static ArrayList<BookmarkItem> loadBookmarks(String key) {
        ArrayList<BookmarkItem> items = new ArrayList<>();
        String json = PreferenceUtil.readStringValue(key, null);
        // A missing or empty value gives an empty list.
        if (json == null || json.isEmpty()) {
            return items;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing name or url becomes an empty string.
                items.add(new BookmarkItem(item.optString("name"), item.optString("url")));
            }
        } catch (JSONException e) {
            // All or nothing: one bad element, such as a non-object, drops the items already read.
            items.clear();
        }
        return items;
    }

    public static void saveBookmarks(String key, ArrayList<BookmarkItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (BookmarkItem item : items) {
                array.put(new JSONObject().put("name", item.getItemName()).put("url", item.getItemUrl()));
            }
        } catch (JSONException e) {
            // If building the JSON fails, nothing is written and the stored list stays as it was.
            return;
        }
        // Replaces the whole list under the key.
        PreferenceUtil.saveStringValue(key, array.toString());
    }

    /** Every bookmark: the server's list, then the ones saved on this device. */
    public static ArrayList<BookmarkItem> getBookmarks() {
        ArrayList<BookmarkItem> items = loadBookmarks("bookmarks_net");
        items.addAll(loadBookmarks("bookmarks"));
        return items;
    }
}
