/*
 * Hosts QrShareFragment and offers start helpers that wrap a file, one path or a path list into a
 * QrShareFile. Each helper stores that file in QrShareManager and opens this activity. Because the
 * file lives in QrShareManager and not in the intent, the activity saves it in its instance state.
 * It puts the file back before super.onCreate, so fragments restored during that call can find it
 * again.
 */
package com.brivanix.kuaiya.web.ui.qrshare

import android.content.Intent
import android.os.Bundle
import com.brivanix.kuaiya.web.application.LocationPermissionGate
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareFile
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareManager
import java.io.File

class QrShareActivity : FragmentWrapperActivity() {

    override fun getFragmentTag(): String = "QrShareFragment"

    override fun createFragment(): BaseFragment = QrShareFragment()

    private val fileKey: String = "qrshare_file"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the manager holds the file before restored fragments are
        // created.
        if (savedInstanceState != null) {
            val obj = savedInstanceState.getSerializable(fileKey)
            if (obj != null) {
                QrShareManager.setSharedFile(obj as QrShareFile)
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            outState.putSerializable(fileKey, QrShareManager.getSharedFile())
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * A null file starts nothing.
         */
        fun start(activity: BaseActivity, file: File?) {
            if (file != null) {
                startWithPath(activity, file.absolutePath)
            }
        }

        fun startWithPaths(activity: BaseActivity, pathList: ArrayList<String>) {
            val file = QrShareFile()
            file.mPathList = pathList
            launch(activity, file)
        }

        fun startWithFiles(activity: BaseActivity, fileList: ArrayList<File>) {
            // Exactly one file goes through mPath. Any other count, including zero, goes through
            // mPathList; for example, two files become a list of two absolute paths.
            if (fileList.size == 1) {
                start(activity, fileList[0])
            } else {
                val paths = ArrayList<String>()
                for (file in fileList) {
                    paths.add(file.absolutePath)
                }
                startWithPaths(activity, paths)
            }
        }

        fun startWithPath(activity: BaseActivity, mPath: String?) {
            if (mPath != null) {
                val file = QrShareFile()
                file.mPath = mPath
                launch(activity, file)
            }
        }

        fun launch(activity: BaseActivity, qrShareFile: QrShareFile) {
            // The file is stored and the activity started only when LocationPermissionGate runs
            // this callback. If it does not run, the manager keeps its previous file.
            LocationPermissionGate.runOrCheckLocation(activity, QrShareViewModel.isNetworkEnabled(activity)) {
                QrShareManager.setSharedFile(qrShareFile)
                val intent = Intent(activity, QrShareActivity::class.java)
                activity.startActivityWithAnim(intent, 12)
            }
        }
    }
}
