package app.wifi.state;

import app.common.ListenerBroadcaster;

/**
 * Passes the telephony data-connection state on to its listeners.
 */
public class DataConnectionNotifier extends ListenerBroadcaster<DataConnectionNotifier.DataConnectionListener> {

    private static DataConnectionNotifier instance;

    public static DataConnectionNotifier getInstance() {
        if (instance == null) {
            synchronized (DataConnectionNotifier.class) {
                if (instance == null) {
                    instance = new DataConnectionNotifier();
                }
            }
        }
        return instance;
    }

    public void onDataConnectionStateChanged(final int state, final int networkType) {
        broadcast(new ListenerBroadcaster.Listener() {
            @Override
            public void dispatch(Object listener) {
                ((DataConnectionListener) listener).onDataConnectionStateChanged(state, networkType);
            }
        });
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface DataConnectionListener {
        void onDataConnectionStateChanged(int state, int networkType);
    }
}
