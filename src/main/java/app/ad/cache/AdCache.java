/*
 * Lazily builds and caches one ad controller per align key, and subclasses decide how a controller
 * is built from its LayoutConfig. get and clear are synchronized, so a lookup and a teardown never
 * interleave.
 */
package app.ad.cache;

import android.util.SparseArray;

import app.ads.LayoutConfig;
import app.ads.base.BaseAdController;

public abstract class AdCache<T extends BaseAdController> {

    private SparseArray<T> items;

    protected AdCache() {
        items = new SparseArray<>();
    }

    protected abstract T create(LayoutConfig config);

    // returns the cached controller, creating it on first use if a config exists
    public synchronized T get(int align) {
        T t = items.get(align);
        // Nothing is stored when LayoutConfig has no entry, so get returns null and a later call
        // tries the lookup again.
        if (t == null) {
            LayoutConfig c = LayoutConfig.get(align);
            if (c != null) {
                t = create(c);
                items.put(align, t);
            }
        }
        return t;
    }

    public synchronized void clear() {
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                T t = items.valueAt(i);
                if (t != null) {
                    t.destroy();
                }
            }
            items.clear();
        }
    }

}
