/*
 * Process-wide cache of MultiAdLoader instances keyed by align, each configured from that key's
 * LayoutConfig entry.
 */
package app.ad.cache;

import app.AppContext;
import app.ad.load.MultiAdLoader;
import app.ads.LayoutConfig;

public class NativeAdCache extends AdCache<MultiAdLoader> {

    private static volatile NativeAdCache instance;

    public static NativeAdCache getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (NativeAdCache.class) {
                if (instance == null) {
                    instance = new NativeAdCache();
                }
            }
        }
        return instance;
    }

    @Override
    protected MultiAdLoader create(LayoutConfig config) {
        // config.title2 becomes the ad unit id, align2 the ad type, layout2 the ads per request
        // and priority2 the AdChoices placement.
        MultiAdLoader loader = new MultiAdLoader(AppContext.getInstance().getContext(), config.title2, config.align2, config.layout2, config.priority2);
        loader.setLoadDelay(config.minor2);
        loader.setVideoFirst(config.animated2);
        loader.setVideoOnly(config.dismissible2);
        loader.setLoopLast(config.persistent2);
        return loader;
    }
}
