/*
 * Serves recommended apps from RecAppCache and skips any that are already installed. requestRecApp
 * loads asynchronously through RecAppLoadTask, while nextApp, hasNextApp and hasRecApp read the
 * cached list directly on the calling thread.
 */
package app.recommend;

import app.base.executor.BackgroundExecutor;
import app.ws.shared.lib.core.recommend.model.RecApp;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import java.util.ArrayList;

public class RecAppManager {

    private static RecAppManager instance;
    private final String tag = RecAppManager.class.getSimpleName();

    public static RecAppManager getInstance() {
        if (instance == null) {
            synchronized (RecAppManager.class) {
                if (instance == null)
                    instance = new RecAppManager();
            }
        }
        return instance;
    }

    private RecAppManager() {
    }

    public boolean hasRecApp() {
        // True when any cached app is not installed.
        return hasNextApp(null);
    }

    public boolean hasNextApp(RecApp currApp) {
        return nextApp(currApp) != null;
    }

    public interface RecAppListener {
        void onResult(RecApp recApp);
    }

    public void requestRecApp(RecAppListener listener) {
        // The listener is called from RecAppLoadTask.run, on the executor's thread rather than the
        // caller's.
        BackgroundExecutor.getInstance()
                .execute(new RecAppLoadTask(this, listener));
    }

    public RecApp nextApp(RecApp currApp) {
        RecApp result = null;
        ArrayList<RecApp> recAppList = RecAppCache.getInstance().getList();

        if (currApp == null) {
            result = firstAvailable(recAppList);
        } else {
            // In a non-empty list, an app that is not found gives -1, so the search starts from
            // the first item.
            int index = recAppList.indexOf(currApp);
            // The search wraps around. With [A, B, C] and C current, it covers [A, B]; with B
            // current, it covers only [C].
            if (index == recAppList.size() - 1) {
                recAppList.remove(currApp);
                result = firstAvailable(recAppList);
            } else {
                recAppList = new ArrayList<>(recAppList.subList(index + 1, recAppList.size()));
                result = firstAvailable(recAppList);
            }
        }

        return result;
    }

    /**
     * @param sourceList ArrayList of RecApp objects
     * @return first non-installed App in the list
     */
    RecApp firstAvailable(ArrayList<RecApp> sourceList) {
        RecApp result = null;
        ArrayList<RecApp> recAppList = sourceList;
        // Checks each package in order and returns null for an empty list or when every app is
        // installed.
        for (RecApp recApp : recAppList) {
            if (!AppInfo.isInstalled(recApp.packageName)) {
                result = recApp;
                break;
            }
        }
        return result;
    }

}
