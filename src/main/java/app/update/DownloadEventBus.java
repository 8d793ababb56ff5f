package app.update;

import app.common.ListenerBroadcaster;

/**
 * Tells the listeners which download id the download manager gave to a package's APK.
 */
public class DownloadEventBus extends ListenerBroadcaster<DownloadEventBus.DownloadListener> {
    private static DownloadEventBus instance;

    public static DownloadEventBus getInstance() {
        if (instance == null) {
            synchronized (DownloadEventBus.class) {
                if (instance == null) {
                    instance = new DownloadEventBus();
                }
            }
        }
        return instance;
    }

    void notifyEnqueued(final Object packageInfo, final long downloadId) {
        broadcast(new Listener() {
            @Override
            public void dispatch(Object listener) {
                ((DownloadListener) listener).onDownloadEnqueued(packageInfo, downloadId);
            }
        });
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface DownloadListener {
        void onDownloadEnqueued(Object packageInfo, long downloadId);
    }
}
