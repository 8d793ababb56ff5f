package app.wifi.state;

import app.common.ListenerBroadcaster;

/**
 * Tells its listeners whether this device now owns a Wi-Fi Direct group.
 */
public class WifiDirectStateNotifier extends ListenerBroadcaster<WifiDirectStateNotifier.GroupStateListener> {

    private static WifiDirectStateNotifier instance;

    public static WifiDirectStateNotifier getInstance() {
        if (instance == null) {
            synchronized (WifiDirectStateNotifier.class) {
                if (instance == null) {
                    instance = new WifiDirectStateNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyGroupState(final boolean created) {
        broadcast(new ListenerBroadcaster.Listener() {
            @Override
            public void dispatch(Object listener) {
                ((GroupStateListener) listener).onGroupStateChanged(created);
            }
        });
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface GroupStateListener {
        void onGroupStateChanged(boolean created);
    }
}
