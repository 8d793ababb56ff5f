package app.base.task;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its target weakly and hands the result to onResult.
 */
public abstract class AsyncLoadTask<T, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private final WeakReference<T> targetRef;

    public AsyncLoadTask(T target) {
        targetRef = new WeakReference<>(target);
    }

    // null once the target is collected
    public T getTarget() {
        return targetRef.get();
    }

    @Override
    protected void onPostExecute(Result result) {
        onResult(result);
    }

    // runs on the main thread with the background result
    protected void onResult(Result result) {
    }
}
