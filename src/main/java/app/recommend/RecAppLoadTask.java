/*
 * Picks one recommended app for a listener. When the cache is due for a refresh and the device is
 * online, it fetches and saves a fresh list; otherwise it reads the cached list. In both cases it
 * takes the first app that is not installed.
 */
package app.recommend;

import app.wifi.NetworkUtil;
import app.ws.shared.lib.core.recommend.model.RecApp;
import app.ws.shared.lib.core.recommend.model.RecAppFallback;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import java.util.ArrayList;

import org.json.JSONArray;

class RecAppLoadTask implements Runnable {

    final RecAppManager manager;
    final RecAppManager.RecAppListener listener;

    RecAppLoadTask(RecAppManager manager, RecAppManager.RecAppListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList<RecApp> recAppList;
        RecApp result = null;

        if (RecAppCache.getInstance().isRefreshDue()) {
            if (NetworkUtil.isConnected()) {
                JSONArray array = RecAppFetcher.fetchRecAppList();
                recAppList = RecApp.parseList(array);
                // Only a non-empty parsed list replaces the cache and resets the refresh timer; a
                // failed fetch leaves both unchanged.
                if (recAppList != null && recAppList.size() > 0) {
                    RecAppCache.getInstance().saveList(array);
                    RecAppCache.getInstance().saveRequestTime(System.currentTimeMillis());

                    result = manager.firstAvailable(recAppList);
                }
            }
        } else {
            recAppList = RecAppCache.getInstance().getList();
            result = manager.firstAvailable(recAppList);
        }

        // When a refresh is due but the device is offline or the fetch fails, the cached list is
        // not consulted. The bundled fallback is used only when the fixed-name package is not
        // installed; otherwise the listener receives null.
        if (result == null && !AppInfo.isInstalled("com.omniashare.minishare")) {
            result = RecAppFallback.getFallback();
        }

        RecAppManager.RecAppListener listener = this.listener;
        if (listener != null) {
            listener.onResult(result);
        }
    }

}
