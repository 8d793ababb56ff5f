/*
 * Base for the step view's per-network statuses: each subclass fills the view in bind, and shared
 * helpers draw the QR code, build its URL and copy the password. bindJob holds the subclass's
 * running coroutine so the step view can cancel it before switching.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.stepview

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareManager
import app.qrcode.QrCodeGenerator
import app.core.FileOpener
import app.lib.common.util.base.clipboard.ClipboardUtil
import kotlinx.coroutines.Job

abstract class QrStatus {

    // The coroutine of the latest bind, cancelled when the step view switches status
    protected var bindJob: Job? = null

    fun cancelBind() {
        bindJob?.cancel()
    }

    abstract fun bind(stepView: QrStepView)

    /**
     * The image is shown only when a bitmap is produced; on null the view keeps whatever
     * visibility it had before.
     */
    protected fun loadQrCode(url: String, imageview_qrcode: ImageView) {
        QrCodeGenerator.createQrBitmap(url, -12434878, 160, 160)?.let {
            imageview_qrcode.setImageBitmap(it)
            imageview_qrcode.visibility = View.VISIBLE
        }
    }

    protected fun buildQrUrl(url: String): String {
        return url + "/qr" + QrShareManager.getSuffix()
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun onChannelClick(activity: BaseActivity, textview_channel: TextView) {}

    fun copyPasswordView(textview_password: TextView) {
        copyPassword(textview_password.text.toString())
    }

    /**
     * Copies to the clipboard and then opens a share for the same text.
     */
    protected fun copyPassword(password: String) {
        ClipboardUtil.copy(password, R.string.et)
        FileOpener.shareText(password)
    }
}
