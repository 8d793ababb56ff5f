/*
 * Measures and clears the image disk cache for a settings screen using RxJava chains. ClearTask
 * and SizeCalculator do the file work on BackgroundExecutor's executor. The ClearStart,
 * ClearComplete and Size consumers then report back on the Android main thread to the activity and
 * the SizeChangeListener. A PathWatcher on the cache path and a RefreshTimer that reloads the size
 * both work through this manager. release must be called when the screen ends, so that later
 * callbacks find no listener or activity.
 */
package com.brivanix.kuaiya.web.ui.setting.listener;

import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.glide.WsAppGlideModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import common.framework.app.core.business.stats.EventTracker;
import core.android.app.base.util.file.observer.PathWatcher;
import core.app.shared.module.base.handler.refresh.RefreshHandler;
import app.base.executor.BackgroundExecutor;

/**
 * Watches the image disk cache, computes its size and clears it.
 */
public class CacheManager {
    /**
     * Held weakly so that pending background work does not keep the activity alive. The consumers
     * check for null before using it.
     */
    WeakReference<BaseActivity> activityRef;
    SizeChangeListener sizeListener;
    /**
     * Set once at construction to the single Glide disk-cache directory. SizeCalculator reads it
     * directly, and release does not empty it.
     */
    String[] paths;
    /**
     * Package-visible so that CacheChangeListener and ClearCompleteConsumer can stop it.
     */
    RefreshHandler<CacheManager> refreshTimer;
    private PathWatcher cacheWatcher;
    private ArrayList<String> pathList;

    public CacheManager(BaseActivity activity, SizeChangeListener sizeListener) {
        this.activityRef = new WeakReference<>(activity);
        this.sizeListener = sizeListener;
        // Here activityRef.get() returns the activity just passed in, which the caller still holds
        // strongly.
        this.paths = new String[]{WsAppGlideModule.getDiskCacheDir(activityRef.get())};
        pathList = new ArrayList<>();
        // pathList is a separate, growable copy of paths used for watching and clearing, and
        // release empties it.
        pathList.addAll(Arrays.asList(paths));
        initRefreshTimer();
        initCacheWatcher();
    }

    private void initRefreshTimer() {
        // 500 is passed to RefreshHandler as its delay, and each tick calls loadCacheSize.
        refreshTimer = new RefreshTimer(this, 500);
    }

    private void initCacheWatcher() {
        cacheWatcher = new PathWatcher(new CacheChangeListener(this));
        cacheWatcher.watch(pathList);
    }

    public void clearCache() {
        // After release the list is empty, so a clear then hands ClearTask a zero-length array and
        // deletes nothing.
        String[] ca = new String[pathList.size()];
        ca = pathList.toArray(ca);
        deleteCachePaths(ca);
        // The event is tracked as soon as the clear starts, before any file has been deleted.
        EventTracker.track("setting_clearcache_clear");
    }

    private void deleteCachePaths(String... paths) {
        // The first subscribeOn puts ClearTask's deletions on the background executor. The later
        // subscribeOn(mainThread) runs the doOnSubscribe hook, ClearStartConsumer, on the main
        // thread, and ClearCompleteConsumer observes the result on the main thread.
        io.reactivex.Observable.create(new ClearTask(this, paths)).subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor())).doOnSubscribe(new ClearStartConsumer(this))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ClearCompleteConsumer(this));
    }

    /**
     * 计算缓存巨细
     */
    public void loadCacheSize() {
        // No Disposable is kept, so a size computed after release still arrives. SizeConsumer
        // drops it because release sets sizeListener to null.
        io.reactivex.Observable.create(new SizeCalculator(this)).subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor())).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SizeConsumer(this));
    }

    public void release() {
        // the size timer ticks until stopped, and its tick needs this manager
        refreshTimer.stop();
        // Stopping the watcher ends the change reports that CacheChangeListener would otherwise
        // pass to the timer.
        cacheWatcher.stop();
        pathList.clear();
        // Setting the listener to null is what silences size results still in flight.
        sizeListener = null;
        // Once the reference is cleared, the clear consumers skip their progress-dialog calls.
        activityRef.clear();
    }

    private static class RefreshTimer extends RefreshHandler<CacheManager> {

        private RefreshTimer(CacheManager owner, int delay) {
            super(owner, delay);
        }

        @Override
        public void onRefresh() {
            // getTarget returns the CacheManager passed to the constructor, so each tick
            // recomputes the size through that manager.
            getTarget().loadCacheSize();
        }
    }
}
