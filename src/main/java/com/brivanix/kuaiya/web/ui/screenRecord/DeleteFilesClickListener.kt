/*
 * Deletes a list of files when a view is clicked: a progress dialog is shown on the main thread,
 * every file is deleted on the Default dispatcher, then the callback, tracking and dialog
 * dismissal run back on the main thread.
 */
package com.brivanix.kuaiya.web.ui.screenRecord

import android.view.View
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import app.base.file.FileUtils
import common.framework.app.core.business.stats.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.io.File

class DeleteFilesClickListener(
    private val activity: BaseActivity,
    private val files: ArrayList<File>,
    private val callback: () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        GlobalScope.launch(Dispatchers.Main) {
            activity.showProgressDialog(R.string.cy, true)
            withContext(Dispatchers.Default) {
                // Files are deleted in list order; an empty list deletes nothing, yet the callback
                // and tracking still run.
                files.forEach { FileUtils.delete(it, true) }
            }
            callback.invoke()

            EventTracker.track("sreenrecord_edit_delete")
            activity.dismissProgressDialogDelayed()
        }
    }
}
