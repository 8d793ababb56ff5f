package app.core.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.base.image.BitmapUtils;

/**
 * Bitmaps of image files decoded at most width x height, kept in a memory cache by key (the key's
 * string form is the file path). crop cuts to exactly that size, otherwise the ratio is kept;
 * filter smooths the scaling. A null cache gives the instance its own, an eighth of the heap.
 */
public class BitmapCache<K> {
    private final int width;
    private final int height;
    private final boolean crop;
    private final boolean filter;
    private final LruCache<K, Bitmap> cache;
    private boolean cacheEnabled;

    public BitmapCache(int width, int height, boolean crop, boolean filter, LruCache<K, Bitmap> cache) {
        this.width = width;
        this.height = height;
        this.crop = crop;
        this.filter = filter;
        this.cache = cache != null ? cache : new LruCache<K, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(K key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    // the cached bitmap, or null
    public Bitmap getBitmap(K key) {
        return cacheEnabled && key != null ? cache.get(key) : null;
    }

    // decodes (off the main thread) and caches
    public Bitmap decodeBitmap(K key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = getBitmap(key);
        if (bitmap == null) {
            bitmap = BitmapUtils.getImageThumbnail(String.valueOf(key), width, height, !crop, filter);
            if (bitmap != null && cacheEnabled) {
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public void evict(K key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
