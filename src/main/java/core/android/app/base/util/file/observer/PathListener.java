package core.android.app.base.util.file.observer;

/**
 * Told when something under a watched path is created, changed, moved or deleted.
 */
public interface PathListener {
    void onPathChanged(boolean changed, String path);
}
