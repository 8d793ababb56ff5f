/*
 * Deletes a list of files when clicked, with the same order of steps as the single-file listener.
 * It shows a progress dialog on main, then does every deletion and a single change notice on a
 * background dispatcher. Finally it runs onDone, logs an event and dismisses the dialog back on
 * main.
 */
package com.brivanix.kuaiya.web.ui.screenRecord

import android.view.View
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import app.base.file.FileUtils
import common.framework.app.core.business.stats.EventTracker
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenRecordDeleteListClick(
    private val activity: BaseActivity, private val files: ArrayList<File>, private val onDone: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        GlobalScope.launch(Dispatchers.Main) {
            activity.showProgressDialog(R.string.cy, true)
            // files are deleted off the main thread
            withContext(Dispatchers.Default) {
                // Iterates a copy, so changes made to the shared list on the main thread during
                // the loop cannot disturb the iteration.
                val fileClone = ArrayList(files)
                for (file in fileClone) {
                    FileUtils.delete(file, true)
                }
                SendFileChangeReport.notifyFileChanged()
            }
            onDone.invoke()
            EventTracker.track("sreenrecord_edit_delete")
            activity.dismissProgressDialogDelayed()
        }
    }
}
