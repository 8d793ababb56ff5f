/*
 * Deletes one file when clicked. On the main thread it shows a progress dialog, then deletes the
 * file and notifies SendFileChangeReport on a background dispatcher. Back on the main thread it
 * runs onDone, logs an event and dismisses the dialog.
 */
package com.brivanix.kuaiya.web.ui.screenRecord

import android.view.View
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import app.base.file.FileUtils
import common.framework.app.core.business.stats.EventTracker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenRecordDeleteFileClick(
    private val file: File,
    private val activity: BaseActivity,
    private val onDone: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        GlobalScope.launch(Dispatchers.Main) {
            activity.showProgressDialog(R.string.cy, true)
            // the file is deleted off the main thread
            withContext(Dispatchers.Default) {
                FileUtils.delete(file, true)
                SendFileChangeReport.notifyFileChanged()
            }
            // onDone runs only after withContext returns, so the caller's UI update sees the file
            // already deleted.
            onDone.invoke()
            EventTracker.track("sreenrecord_menu_delete")
            activity.dismissProgressDialogDelayed()
        }
    }
}
