package app.message.handler;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its target weakly, so pending messages never keep it alive.
 */
public class FragmentWeakHandler<T> extends Handler {

    private final WeakReference<T> targetRef;

    // On the main thread: callers make it from server threads too (a browser pairing)
    public FragmentWeakHandler(T target) {
        super(Looper.getMainLooper());
        targetRef = new WeakReference<>(target);
    }

    public FragmentWeakHandler(T target, Looper looper) {
        super(looper);
        targetRef = new WeakReference<>(target);
    }

    // null once the target is collected
    public T getTarget() {
        return targetRef.get();
    }
}
