package app.core.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.base.image.BitmapUtils;

import java.io.File;

/**
 * Decodes files into bitmaps of at most width x height and, while enabled, keeps them in a
 * memory cache sized to an eighth of the heap.
 */
public class BitmapCache<T> {
    private final int width;
    private final int height;
    private final boolean crop;
    private final boolean filter;
    private final Bitmap defaultBitmap;
    private boolean cacheEnabled;
    private final LruCache<T, Bitmap> cache = new LruCache<T, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(T key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * crop cuts the picture to width x height; otherwise it is scaled to fit inside. defaultBitmap
     * stands for files that cannot be decoded; it may be null.
     */
    public BitmapCache(int width, int height, boolean crop, boolean filter, Bitmap defaultBitmap) {
        this.width = width;
        this.height = height;
        this.crop = crop;
        this.filter = filter;
        this.defaultBitmap = defaultBitmap;
    }

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
        if (!enabled) {
            clear();
        }
    }

    /**
     * The cached bitmap, or null when it was not decoded yet.
     */
    public Bitmap getBitmap(T item) {
        return cacheEnabled ? cache.get(item) : null;
    }

    /**
     * Decodes the item (a File or a path); call it off the main thread.
     */
    public Bitmap decodeBitmap(T item) {
        String path = item instanceof File ? ((File) item).getAbsolutePath() : String.valueOf(item);
        Bitmap bitmap = BitmapUtils.getImageThumbnail(path, width, height, !crop, filter);
        if (bitmap == null) {
            return defaultBitmap;
        }
        if (cacheEnabled) {
            cache.put(item, bitmap);
        }
        return bitmap;
    }

    public void evict(T item) {
        cache.remove(item);
    }

    public void clear() {
        cache.evictAll();
    }
}
