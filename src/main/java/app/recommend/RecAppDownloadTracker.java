/*
 * Tracks downloads of recommended apps from enqueue to install. trackPackage marks a package name
 * as pending, InstallTimeListener then maps that name to its download id, and
 * RecAppDownloadCompleteTask removes both entries and installs when that id completes. Listeners
 * are attached only by register, which must run before the enqueues are to be seen.
 */
package app.recommend;

import android.support.v4.util.ArrayMap;

import app.update.DownloadEventBus;
import app.mobile.transfer.ws.common.event.PreviewEncoder;

import com.brivanix.kuaiya.ws.base.receiver.ActionDispatcher;

import java.util.ArrayList;

public class RecAppDownloadTracker {

    private static RecAppDownloadTracker instance;
    private PreviewEncoder receiverManager;
    private final String tag = RecAppDownloadTracker.class.getSimpleName();

    /**
     * Package names awaiting download. Duplicates are kept, and each completion removes one entry.
     */
    ArrayList<String> pendingPackages;
    /**
     * Maps a package name to its download id; it is filled only for names already in
     * pendingPackages.
     */
    ArrayMap<String, Long> downloadIds;

    public static RecAppDownloadTracker getInstance() {
        if (instance == null) {
            synchronized (RecAppDownloadTracker.class) {
                if (instance == null) {
                    instance = new RecAppDownloadTracker();
                }
            }
        }
        return instance;
    }

    private RecAppDownloadTracker() {
        pendingPackages = new ArrayList<>();
        downloadIds = new ArrayMap<>();
    }

    public void register() {
        receiverManager = new PreviewEncoder();
        receiverManager.register(DownloadEventBus.getInstance(), new InstallTimeListener(this));
        receiverManager.register(ActionDispatcher.getInstance(), new RecAppDownloadReceiver(this));
    }

    public void release() {
        // Detaches both listeners attached by register.
        try {
            receiverManager.unregisterAll();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    // --------------------------------
    // Track pending packages

    public void trackPackage(String pkgName) {
        pendingPackages.add(pkgName);
    }

    public boolean isTracked(String pkgName) {
        return pendingPackages.contains(pkgName);
    }
    // --------------------------------

}
