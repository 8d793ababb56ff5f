package app.update;

import app.common.ListenerBroadcaster;

/**
 * Tells the screens that listen how an update check goes.
 */
public class UpdateNotifier extends ListenerBroadcaster<UpdateNotifier.UpdateListener> {
    private static UpdateNotifier instance;

    public static UpdateNotifier getInstance() {
        if (instance == null) {
            synchronized (UpdateNotifier.class) {
                if (instance == null) {
                    instance = new UpdateNotifier();
                }
            }
        }
        return instance;
    }

    void notifyCheckStart() {
        broadcast(new Listener() {
            @Override
            public void dispatch(Object listener) {
                ((UpdateListener) listener).onCheckStart();
            }
        });
    }

    void notifyCheckFinish() {
        broadcast(new Listener() {
            @Override
            public void dispatch(Object listener) {
                ((UpdateListener) listener).onCheckFinish();
            }
        });
    }

    void notifyUpdateFound(final VersionInfo version) {
        broadcast(new Listener() {
            @Override
            public void dispatch(Object listener) {
                ((UpdateListener) listener).onUpdateFound(version);
            }
        });
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface UpdateListener {
        void onCheckStart();

        /**
         * The check ended without reaching the web API (no network).
         */
        void onCheckFinish();

        /**
         * The web API's answer: null when it gave no version.
         */
        void onUpdateFound(VersionInfo version);
    }
}
