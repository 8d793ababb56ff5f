package app.mobile.transfer.ws.base.network.state;

import app.common.ListenerBroadcaster;

/**
 * Tells its listeners that the hotspot moved from one state to another.
 */
public class ApStateNotifier extends ListenerBroadcaster<ApStateNotifier.ApStateChangeListener> {

    private static ApStateNotifier instance;

    public static ApStateNotifier getInstance() {
        if (instance == null) {
            synchronized (ApStateNotifier.class) {
                if (instance == null) {
                    instance = new ApStateNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyStateChanged(final int newState, final int previousState) {
        broadcast(new ListenerBroadcaster.Listener() {
            @Override
            public void dispatch(Object listener) {
                ((ApStateChangeListener) listener).onStateChanged(newState, previousState);
            }
        });
    }

    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface ApStateChangeListener {
        void onStateChanged(int newState, int previousState);
    }
}
