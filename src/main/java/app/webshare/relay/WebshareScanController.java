package app.webshare.relay;

import android.text.TextUtils;

import app.base.common.core.sdk.api.ApiResponse;
import app.device.lock.SessionManager;
import app.events.sync.SyncSource;

import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.ScanCodeTask;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.ScanResultCallback;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer;

/**
 * Scan to link: the code a computer's page shows is a path of the app's web API. Posting the
 * phone's server URL there tells that page where to connect; its verify is then let through.
 */
public class WebshareScanController implements ScanResultCallback {

    private static WebshareScanController instance;

    private volatile boolean stopped = true;

    public static WebshareScanController getInstance() {
        if (instance == null) {
            synchronized (WebshareScanController.class) {
                if (instance == null) {
                    instance = new WebshareScanController();
                }
            }
        }
        return instance;
    }

    // A code of the web API is a path under its base URL
    public boolean isScanPath(String text) {
        return !TextUtils.isEmpty(text) && text.startsWith("/");
    }

    public void startScan(String code) {
        stopped = false;
        new Thread(new ScanCodeTask(code, WebShareServer.getUrl(), this)).start();
    }

    @Override
    public void onResult(ApiResponse result) {
        if (stopped) {
            return;
        }
        if (result != null) {
            SessionManager.getInstance().setLinked(true);
        } else {
            SyncSource.getInstance().setAutoSync(false);
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
    }
}
