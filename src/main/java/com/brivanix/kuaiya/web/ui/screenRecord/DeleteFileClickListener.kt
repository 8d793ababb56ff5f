/*
 * Deletes one file when a view is clicked: the progress dialog is shown on the main thread, the
 * delete runs on the Default dispatcher, and the work then resumes on the main thread.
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
import java.io.File

class DeleteFileClickListener(
    private val file: File,
    private val activity: BaseActivity,
    private val callback: () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        GlobalScope.launch(Dispatchers.Main) {
            activity.showProgressDialog(R.string.cy, true)
            withContext(Dispatchers.Default) {
                FileUtils.delete(file, true)
            }
            // Runs only after the background delete has returned, and on the main thread, so the
            // callback sees the file already gone and may update views.
            callback.invoke()

            EventTracker.track("sreenrecord_menu_delete")
            activity.dismissProgressDialogDelayed()
        }
    }
}
