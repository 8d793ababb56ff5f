/*
 * Builds a shareable Uri for a file, choosing either a FileProvider content Uri or a plain file
 * Uri.
 */
package com.brivanix.kuaiya.ws.base.fileprovider

import android.content.Context
import android.net.Uri
import android.support.v4.content.FileProvider
import com.brivanix.kuaiya.ws.base.app.AppInfo
import app.layout.AndroidGoUtil
import java.io.File

class FileProviderUtils {
    companion object {
        val AUTHORITY: String by lazy {
            AppInfo.getPackageName() + ".fileprovider"
        }

        fun getUri(context: Context, file: File): Uri {

            return if (AndroidGoUtil.isAndroidGo() || isInAppDir(context, file)) {
                FileProvider.getUriForFile(context, AUTHORITY, file)
            } else {
                Uri.fromFile(file)
            }
        }


        private fun isInAppDir(context: Context, file: File): Boolean {
            val absolutePath = file.absolutePath
            return absolutePath.startsWith(context.filesDir.absolutePath)
                    || absolutePath.startsWith(context.cacheDir.absolutePath)
        }
    }
}
