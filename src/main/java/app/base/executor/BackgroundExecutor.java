package app.base.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared thread pool for background work, also used as an Rx scheduler source.
 */
public class BackgroundExecutor {

    private static BackgroundExecutor instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Stops taking tasks; the next getInstance makes a new pool.
     */
    public void shutdown() {
        synchronized (BackgroundExecutor.class) {
            executor.shutdown();
            instance = null;
        }
    }
}
