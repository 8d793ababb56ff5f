/*
 * Base class for the manual link step handlers. Subclasses must fill the manual view in bindView
 * and may react to attach, activity readiness and the channel view. The shared methods copy the
 * shown password and display the shown URL as a QR code. The handler keeps the last QR dialog it
 * opened so that dismissQrDialog can close it later; ConnectionToggleListener calls that when its
 * visibility source turns visible.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.app.Activity
import android.widget.TextView
import common.framework.app.core.business.stats.EventTracker
import app.core.FileOpener
import app.layout.AndroidGoUtil
import app.layout.DensityUtil
import app.qrcode.QrCodeGenerator
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.toast.ToastUtil
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle
import com.brivanix.kuaiya.ws.component.dialog.image.ImageDialog
import com.brivanix.kuaiya.ws.component.view.tipview.TipView

abstract class LinkStepHandler {
    /**
     * Holds only the most recent dialog from showQrCode; each new show overwrites it.
     */
    private var qrDialog: ImageDialog? = null
    /**
     * In RTL layouts setPaddingRelative puts endPadding on the trailing side. In LTR, right is
     * already the end side. The top padding comes from a dimension resource.
     */
    protected fun applyTipPadding(endPadding: Int, tipView: TipView) {
        if (AndroidGoUtil.isRtl()) {
            tipView.setPaddingRelative(0, ResourcesUtil.getDimensionPixelSize(R.dimen.cl), endPadding, 0)
        } else {
            tipView.setPadding(0, ResourcesUtil.getDimensionPixelSize(R.dimen.cl), endPadding, 0)
        }
    }

    open fun onAttach(view: LinkStepManualView) {}
    abstract fun bindView(view: LinkStepManualView)
    open fun onActivityReady(activity: BaseActivity) {}
    open fun onChannelView(activity: BaseActivity, channelTextView: TextView) {}
    /**
     * Takes whatever text the view currently shows, toasts it with a message resource, passes it
     * to FileOpener.shareText and logs the click.
     */
    fun copyPassword(passwordTextView: TextView) {
        val charSequence = passwordTextView.text.toString()
        ToastUtil.show(charSequence, R.string.et)
        FileOpener.shareText(charSequence)
        EventTracker.track("link_wifip2p_click_password")
    }

    fun showQrCode(activity: Activity, urlTextView: TextView) {
        val charSequence = urlTextView.text.toString()
        // An empty URL, such as the cleared text while HotspotStepHandler is still loading, makes
        // this method do nothing, and no tracking event is logged.
        if (charSequence.isNotEmpty()) {
            try {
                // QR code drawn in dark gray (0xFF424242)
                val createQrBitmap = QrCodeGenerator.createQrBitmap(charSequence, -0xbdbdbe)
                // The dialog is square with a side of half the screen width, for example 540 px on
                // a screen 1080 px wide.
                val w = DensityUtil.getInstance().screenWidth / 2
                val builder = ImageDialog.Builder(activity)
                builder.description = charSequence
                builder.setBitmap(createQrBitmap)
                builder.setSize(w, w)
                builder.setMiddleButton(R.string.cm, DialogButtonStyle.PRESS_BLUE, null)
                qrDialog = builder.show()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
            EventTracker.track("link_make_peer_scan")
        }
    }

    /**
     * Does nothing when no QR dialog has been shown yet.
     */
    fun dismissQrDialog() {
        val imageDialog = qrDialog
        imageDialog?.dismiss()
    }
}
