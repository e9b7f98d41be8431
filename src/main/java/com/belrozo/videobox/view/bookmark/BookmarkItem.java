package com.belrozo.videobox.view.bookmark;

import us.zoom.libtools.utils.StringUtils;

/** A web page the user keeps to share in meetings: its name and URL. */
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

    /** A bookmark needs a name and a URL. */
    public boolean isValid() {
        return !StringUtils.isEmptyOrNull(itemName) && !StringUtils.isEmptyOrNull(itemUrl)
                && !itemUrl.trim().isEmpty();
    }
}
