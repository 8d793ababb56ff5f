package app.ws.shared.lib.core.media;

import app.common.ListenerBroadcaster;

/**
 * Tells listeners that media or an installed package changed.
 */
public class MediaEventSource extends ListenerBroadcaster<MediaEventSource.MediaEventListener> {

    private static MediaEventSource instance;

    public static MediaEventSource getInstance() {
        if (instance == null) {
            synchronized (MediaEventSource.class) {
                if (instance == null) {
                    instance = new MediaEventSource();
                }
            }
        }
        return instance;
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface MediaEventListener {
        void onMediaChanged(String path, boolean deleted);
    }
}
