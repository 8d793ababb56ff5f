package shared.lib.android.common.module.gif.event;

import app.common.ListenerBroadcaster;

/**
 * Tells its listeners that a GIF was made.
 */
public class GifCreateNotifier extends ListenerBroadcaster<GifCreateNotifier.OnGifCreatedListener> {

    private static GifCreateNotifier instance;

    public static GifCreateNotifier getInstance() {
        if (instance == null) {
            synchronized (GifCreateNotifier.class) {
                if (instance == null) {
                    instance = new GifCreateNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyGifCreated() {
        broadcast(new ListenerBroadcaster.Listener() {
            @Override
            public void dispatch(Object listener) {
                ((OnGifCreatedListener) listener).onGifCreated();
            }
        });
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface OnGifCreatedListener {
        void onGifCreated();
    }
}
