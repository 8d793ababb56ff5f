package app.mobile.transfer.ws.common.event;

import java.util.ArrayList;

import app.common.ListenerBroadcaster;

/**
 * Remembers which listener went to which broadcaster, so an owner can take all of its listeners
 * off again in one call.
 */
public class PreviewEncoder {

    private final ArrayList<ListenerBroadcaster> sources = new ArrayList<>();
    private final ArrayList<Object> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized void register(ListenerBroadcaster source, Object listener) {
        if (source == null || listener == null) {
            return;
        }
        source.addListener(listener);
        sources.add(source);
        listeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public synchronized void unregisterAll() {
        for (int i = 0; i < sources.size(); i++) {
            sources.get(i).removeListener(listeners.get(i));
        }
        sources.clear();
        listeners.clear();
    }
}
