package app.mobile.transfer.ws.base.network.state;

import app.common.ListenerBroadcaster;

/**
 * Tells its listeners that Wi-Fi was switched on or off.
 */
public class WifiStateNotifier extends ListenerBroadcaster<WifiStateNotifier.WifiStateListener> {

    private static WifiStateNotifier instance;

    public static WifiStateNotifier getInstance() {
        if (instance == null) {
            synchronized (WifiStateNotifier.class) {
                if (instance == null) {
                    instance = new WifiStateNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyStateChanged(final boolean enabled) {
        broadcast(new ListenerBroadcaster.Listener() {
            @Override
            public void dispatch(Object listener) {
                ((WifiStateListener) listener).onStateChanged(enabled);
            }
        });
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface WifiStateListener {
        void onStateChanged(boolean enabled);
    }
}
