package app.common;

import java.util.ArrayList;

/**
 * Holds listeners of one type and hands each of them to a Listener call. Singleton subclasses
 * override clearInstance, which runs once the last listener is removed.
 */
public class ListenerBroadcaster<T> {

    private final ArrayList<T> listeners = new ArrayList<>();

    /**
     * One notification: it is handed every registered listener in turn.
     */
    public interface Listener {
        void dispatch(Object listener);
    }

    public void addListener(T listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(T listener) {
        boolean empty;
        synchronized (listeners) {
            listeners.remove(listener);
            empty = listeners.isEmpty();
        }
        if (empty) {
            clearInstance();
        }
    }

    /**
     * Works on a copy, so a listener may remove itself while it is called.
     */
    protected void broadcast(Listener call) {
        ArrayList<T> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (T listener : copy) {
            call.dispatch(listener);
        }
    }

    protected void clearInstance() {
    }
}
