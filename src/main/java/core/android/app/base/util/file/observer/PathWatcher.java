package core.android.app.base.util.file.observer;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches folders with one FileObserver each and passes every change to one listener.
 */
public class PathWatcher {

    private static final int EVENTS = FileObserver.CREATE | FileObserver.DELETE | FileObserver.MODIFY
            | FileObserver.MOVED_FROM | FileObserver.MOVED_TO | FileObserver.DELETE_SELF;

    private final PathListener listener;
    private final ArrayList<FileObserver> observers = new ArrayList<>();

    public PathWatcher(PathListener listener) {
        this.listener = listener;
    }

    public synchronized void watch(String path) {
        final String dir = path;
        FileObserver observer = new FileObserver(dir, EVENTS) {
            @Override
            public void onEvent(int event, String name) {
                listener.onPathChanged(true, name == null ? dir : dir + File.separator + name);
            }
        };
        observer.startWatching();
        observers.add(observer);
    }

    public synchronized void watch(List<String> paths) {
        for (String path : paths) {
            watch(path);
        }
    }

    public synchronized void stop() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }
}
