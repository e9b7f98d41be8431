/*
 * Eager singleton wrapping an LruCache whose capacity and entry sizes are both counted in
 * kilobytes, so the least recently used bitmaps are evicted once the total passes the limit. Keys
 * compare all three fields, so the same path with a new timestamp is a separate entry, and the
 * older bitmap stays until it is evicted.
 */
package us.zoom.libtools.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Objects;

/**
 * The process's memory cache of decoded images, bounded to an eighth of the heap and keyed by the
 * image's local path, URL and timestamp.
 */
public class ImageCache {
    private static final ImageCache instance = new ImageCache();

    private final LruCache<CacheKey, Bitmap> cache;

    private ImageCache() {
        // Capacity in KB; e.g. a 256 MB heap gives 268435456 / 1024 / 8 = 32768 KB, that is 32 MB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<CacheKey, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(CacheKey key, Bitmap bitmap) {
                // Counts at least 1 KB per bitmap, so tiny images still use up capacity; e.g. a
                // 100x100 ARGB_8888 bitmap is 40000 bytes, which counts as 39 KB.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public static ImageCache getInstance() {
        return instance;
    }

    public void putBitmap(CacheKey key, Bitmap bitmap) {
        // A null key or bitmap is ignored, because LruCache.put throws NullPointerException for
        // either.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(CacheKey key) {
        return key == null ? null : cache.get(key);
    }

    /** Identifies one version of an image: where it is stored or fetched from, and when it changed. */
    public static class CacheKey {
        private final String localPath;
        private final String imageUrl;
        private final long timestamp;

        public CacheKey(String localPath, String imageUrl, long timestamp) {
            this.localPath = localPath;
            this.imageUrl = imageUrl;
            this.timestamp = timestamp;
        }

        public static CacheKey create(String localPath, String imageUrl, long timestamp) {
            return new CacheKey(localPath, imageUrl, timestamp);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CacheKey)) {
                return false;
            }
            CacheKey other = (CacheKey) o;
            return timestamp == other.timestamp && Objects.equals(localPath, other.localPath)
                    && Objects.equals(imageUrl, other.imageUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(localPath, imageUrl, timestamp);
        }
    }
}
