/*
 * Loads data of type T off the main thread and publishes it through LiveData, reloading whenever a
 * watched file path or content URI changes. Change notifications from PathChangeListener and
 * UriObserver both arrive at onPathChanged, which calls refresh. Refresh goes to RefreshHandler
 * via requestRefresh, and any message that handler receives calls doRefresh, which runs the
 * subclass's loadData on a background dispatcher and sets the result on the main thread. The
 * handler, path watcher, content observer and preview encoder belong to the instance and are
 * released in onCleared. Sharing and archive calls are passed straight to lazily created
 * ShareFileManager and ZipDialogManager instances.
 */
package com.brivanix.kuaiya.ws.component.viewmodel

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.database.ContentObserver
import android.net.Uri
import android.provider.MediaStore
import core.android.app.base.util.file.observer.PathWatcher
import core.app.shared.module.base.handler.refresh.RefreshHandler as ComponentRefreshHandler
import common.lib.base.app.logic.share.ShareFileManager
import common.lib.base.app.logic.share.ShareFileManager.TaskListener
import app.core.base.lib.module.share.ShareRequest
import app.archive.ZipDialogManager
import app.archive.ZipRequest
import app.archive.callback.ExtractProgressListener
import app.mobile.transfer.ws.common.event.PreviewEncoder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel<I: ViewModelInfo, T>(protected val vmInfo: I): ViewModel() {

    private val className = this::class.java.simpleName

    private var previewEncoder: PreviewEncoder? = null

    // Created on first access; onCleared only releases an instance that already exists
    protected val cache: PreviewEncoder
        get() {
            val encoder = previewEncoder ?: PreviewEncoder()
            previewEncoder = encoder
            return encoder
        }

    private var pathWatcher: PathWatcher? = null
    private var uriObserver: ContentObserver? = null

    protected val mutableLiveData: MutableLiveData<T> by lazy {
        createLiveData()
    }

    protected val refreshHandler: ComponentRefreshHandler<BaseViewModel<I, T>> by lazy {
        // The maxCacheSize from the info object becomes the handler's max argument, 500 unless
        // changed.
        RefreshHandler(this, vmInfo.maxCacheSize)
    }

    private fun createLiveData(): MutableLiveData<T> {
        return MutableLiveData<T>()
    }

    private fun doRefresh() {
        // loadData runs on Default so its work stays off the main thread, and the assignment
        // happens back on Main because LiveData.value may only be set there; a null result is
        // published as null.
        GlobalScope.launch(Dispatchers.Main) {
            mutableLiveData.value = withContext(Dispatchers.Default) {
                loadData()
            }
        }
    }

    fun getLiveData(): LiveData<T> {
        return mutableLiveData
    }

    protected abstract fun loadData(): T?

    fun refresh() {
        refreshHandler.requestRefresh()
    }

    override fun onCleared() {
        previewEncoder?.unregisterAll()
        stopWatching()
        unregisterObserver()
        // Queued messages are dropped last so that a pending refresh cannot reload data for a
        // cleared model.
        refreshHandler.removeCallbacksAndMessages(null)
    }

    private fun stopWatching() {
        pathWatcher?.stop()
    }

    private fun unregisterObserver() {
        val app = vmInfo.app
        val observer = uriObserver
        // Without an application nothing was registered, so both values must be present before
        // unregistering.
        if (app != null && observer != null) {
            app.contentResolver.unregisterContentObserver(observer)
        }
    }

    protected fun watchPath(path: String) {
        // The previous watch is stopped before the same watcher instance is pointed at the new
        // path.
        stopWatching()
        if (pathWatcher == null) {
            pathWatcher = PathWatcher(PathChangeListener(this))
        }
        pathWatcher?.watch(path)
    }

    protected fun observeUri(uri: Uri) {
        val app = vmInfo.app
        if (app != null) {
            // The observer is created once, with the first uri, and later calls register this same
            // instance for other uris. Its callbacks run on refreshHandler, and passing false
            // means only changes to the exact uri notify, not changes to its descendants.
            if (uriObserver == null) {
                uriObserver = UriObserver(refreshHandler, this, uri)
            }
            app.contentResolver.registerContentObserver(uri, false, uriObserver)
        }
    }

    /**
     * All three arguments are ignored, so every notification from either listener becomes a
     * refresh request.
     */
    fun onPathChanged(changed: Boolean, path: String, forced: Boolean) {
        refresh()
    }

    // 普通文件分享
    fun share(activity: Activity, shareInfo: ShareRequest, listener: TaskListener?) {
        shareFileManager.share(activity, shareInfo, listener)
    }

    // 基本共享接口
    // 和具体activity无关
    open fun shareBase(shareInfo: ShareRequest, listener: TaskListener?) {
        shareFileManager.share(shareInfo, listener);
    }

    // 解压缩接口
    fun zipFile(activity: Activity, file: File, path: String, listener: ExtractProgressListener) {
        zipFileManager.startUnzip(activity, file, path, listener)
    }

    // 压缩文件接口
    fun zipInfo(activity: Activity, info: ZipRequest, listener: ExtractProgressListener) {
        zipFileManager.startCompress(activity, info, listener)
    }


    class RefreshHandler<I: ViewModelInfo, T>(model: BaseViewModel<I, T>, max: Int):
        ComponentRefreshHandler<BaseViewModel<I, T>>(model, max) {
        override fun onRefresh() {
            val model = getTarget()
            // getTarget can yield null, and in that case the message ends without a reload.
            if (model != null) {
                model.doRefresh()
            }
        }

        // one load a request: a timer that kept ticking would reload the list every interval
        override fun handleMessage(msg: android.os.Message) {
            onRefresh()
        }
    }

    protected val imageUri: Uri by lazy {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    protected val audioUri: Uri by lazy {
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }

    protected val videoUri: Uri by lazy {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

    protected val shareFileManager: ShareFileManager by lazy {
        ShareFileManager()
    }

    // 压缩文件，或者解压文件管理类
    protected val zipFileManager: ZipDialogManager by lazy {
        ZipDialogManager()
    }

}
