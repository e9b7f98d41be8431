/*
 * An immutable pair of strings, fixed at construction.
 */
package com.belrozo.videobox.view.bookmark;

/** A saved bookmark: a web page's name and address; valid when both are given. */
public class BookmarkItem {
    private final String itemName;
    private final String itemUrl;

    public BookmarkItem(String itemName, String itemUrl) {
        this.itemName = itemName;
        this.itemUrl = itemUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public boolean isValid() {
        // Null and empty both fail, so a name with an empty address is invalid; whitespace-only
        // text passes.
        return itemName != null && !itemName.isEmpty() && itemUrl != null && !itemUrl.isEmpty();
    }
}
