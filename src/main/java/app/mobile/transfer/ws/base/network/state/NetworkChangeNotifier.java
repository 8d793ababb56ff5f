package app.mobile.transfer.ws.base.network.state;

import app.common.ListenerBroadcaster;
import app.link.monitor.ConnectionTypeManager;

import java.util.ArrayList;

/**
 * Tells its listeners that the network changed (connectivity, Wi-Fi switch, hotspot state).
 */
public class NetworkChangeNotifier extends ListenerBroadcaster<NetworkChangeNotifier.NetworkChangeListener> {

    private static NetworkChangeNotifier instance;

    public static NetworkChangeNotifier getInstance() {
        if (instance == null) {
            synchronized (NetworkChangeNotifier.class) {
                if (instance == null) {
                    instance = new NetworkChangeNotifier();
                }
            }
        }
        return instance;
    }

    // Hands on the connection types that are usable now
    public void notifyChange() {
        final ArrayList<Integer> types = new ArrayList<>();
        for (int type = 0; type <= 3; type++) {
            if (ConnectionTypeManager.getInstance().isTypeSupported(type)) {
                types.add(type);
            }
        }
        broadcast(new ListenerBroadcaster.Listener() {
            @Override
            public void dispatch(Object listener) {
                ((NetworkChangeListener) listener).onChange(types);
            }
        });
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface NetworkChangeListener {
        void onChange(ArrayList<Integer> types);
    }
}
