package app.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
