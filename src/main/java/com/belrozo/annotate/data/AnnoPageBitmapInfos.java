/*
 * Every method is synchronized on the instance, so thumbnails can be put and read from different
 * threads. A second put for a page id replaces the earlier bitmap, and bitmaps that are removed or
 * cleared are only dropped from the map, never recycled here.
 */
package com.belrozo.annotate.data;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * The whiteboard pages' thumbnails kept in memory, by page id.
 */
public class AnnoPageBitmapInfos {
    private final HashMap<Long, Bitmap> bitmaps = new HashMap<>();

    public synchronized void putAnnoPageBitmap(long pageId, Bitmap bitmap) {
        bitmaps.put(pageId, bitmap);
    }

    public synchronized void removeAnnoPageBitmap(long pageId) {
        bitmaps.remove(pageId);
    }

    public synchronized Bitmap getShowPageBitmap(long pageId) {
        return bitmaps.get(pageId);
    }

    public synchronized void clear() {
        bitmaps.clear();
    }
}
