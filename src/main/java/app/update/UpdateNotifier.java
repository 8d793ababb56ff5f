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

    void notifyNoNetwork() {
        broadcast(new Listener() {
            @Override
            public void dispatch(Object listener) {
                ((UpdateListener) listener).onCheckStart();
            }
        });
    }

    void notifyChecking() {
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
        /**
         * The check ended without reaching the web API (no network). The update screen says so
         * and falls back to the version saved before; the name reads backwards.
         */
        void onCheckStart();

        /**
         * A check the user asked for begins (the update screen shows that it is checking).
         */
        void onCheckFinish();

        /**
         * The web API's answer: null when it gave no version.
         */
        void onUpdateFound(VersionInfo version);
    }
}
