/*
 * Process-wide cache of TimerAdLoader instances keyed by align, built from each key's LayoutConfig
 * entry.
 */
package app.ad.cache;

import app.AppContext;
import app.ad.refresh.TimerAdLoader;
import app.ads.LayoutConfig;

public class SingleAdCache extends AdCache<TimerAdLoader> {

    private static volatile SingleAdCache instance;

    public static SingleAdCache getInstance() {
        if (instance == null) {
            synchronized (SingleAdCache.class) {
                if (instance == null) {
                    instance = new SingleAdCache();
                }
            }
        }
        return instance;
    }

    @Override
    protected TimerAdLoader create(LayoutConfig config) {

        // config.tags2 supplies the fallback ad unit ids in order, and priority2 fills the adCount
        // slot, which FlowAdLoader passes on as the AdChoices placement.
        TimerAdLoader loader = new TimerAdLoader(AppContext.getInstance().getContext(), config.tags2, config.align2, config.priority2);
        loader.setLoadDelay(config.minor2);
        return loader;
    }
}
