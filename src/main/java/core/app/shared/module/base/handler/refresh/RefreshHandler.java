package core.app.shared.module.base.handler.refresh;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A timer on a Handler: from creation it calls onRefresh every interval ms until stopped. The
 * target is held weakly.
 */
public abstract class RefreshHandler<T> extends Handler {

    // kept apart from the small message ids that subclasses send themselves
    private static final int MSG_TICK = -1001;

    private WeakReference<T> targetRef;
    private final int interval;

    public RefreshHandler(T target, int interval) {
        this(target, interval, Looper.getMainLooper());
    }

    public RefreshHandler(T target, int interval, Looper looper) {
        super(looper);
        this.targetRef = new WeakReference<>(target);
        this.interval = interval;
        sendEmptyMessageDelayed(MSG_TICK, interval);
    }

    // null once the target is collected or released
    public T getTarget() {
        return targetRef.get();
    }

    public abstract void onRefresh();

    /**
     * Starts the interval again, so the next onRefresh comes one full interval from now.
     */
    public void requestRefresh() {
        removeMessages(MSG_TICK);
        sendEmptyMessageDelayed(MSG_TICK, interval);
    }

    public void stop() {
        removeMessages(MSG_TICK);
    }

    public void release() {
        removeCallbacksAndMessages(null);
        targetRef.clear();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_TICK) {
            onRefresh();
            sendEmptyMessageDelayed(MSG_TICK, interval);
        }
    }
}
