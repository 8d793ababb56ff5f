/*
 * Step handler for the hotspot connection path. It fills the manual view with the hotspot's
 * network name, password and server address, and decides how closing the hotspot is carried out.
 * onActivityReady picks one of three close routes from WifiApManager's mode checks, and two of
 * those routes go through a confirmation dialog built by showConfirmDialog. bindView runs on the
 * main thread. It switches to Dispatchers.Default for each WifiApManager or WebShareServer lookup
 * and writes each result back to its view on the main thread.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import core.app.shared.module.base.anim.FabAnimator
import common.framework.app.core.business.stats.EventTracker
import app.layout.DensityUtil
import core.sdk.lib.kit.util.res.ResourcesUtil
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog
import com.brivanix.kuaiya.ws.component.progresswheel.ProgressWheel
import com.brivanix.kuaiya.ws.component.view.fab.Fab
import com.brivanix.kuaiya.ws.component.view.tipview.TipView
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HotspotStepHandler : LinkStepHandler() {
    /**
     * In Android 8 mode the hotspot is released after the user confirms. In root mode it is
     * released at once with no dialog, and the close event is logged here because that path skips
     * HotspotCloseClickListener. Otherwise confirming leads to a WRITE_SETTINGS request, and its
     * callback stops the hotspot only when the permission is granted.
     */
    override fun onActivityReady(activity: BaseActivity) {
        if (WifiApManager.isAndroid8Mode()) {
            showConfirmDialog(activity) { WifiApManager.release(activity) }
        } else if (WifiApManager.isRootMode()) {
            WifiApManager.release(activity)
            EventTracker.track("link_hotspot_close")
        } else {
            showConfirmDialog(activity) {
                activity.requestPermission(
                    "android.permission.WRITE_SETTINGS",
                    ResourcesUtil.getString(com.brivanix.kuaiya.filez.R.string.rk),
                    PermissionRequestCallback(activity)
                )
            }
        }
    }

    override fun bindView(view: LinkStepManualView) {
        // The steps run in order: the SSID and password are read before the URL, and the progress
        // wheel is visible only while the URL lookup runs.
        GlobalScope.launch(Dispatchers.Main) {
            // The tip's end padding is fixed for this step at 44 dp converted to pixels.
            applyTipPadding(
                DensityUtil.dpToPx(44),
                view.findViewById<TipView>(R.id.tipview_link)
            )
            val findViewById = view.findViewById<Fab>(R.id.fab_close)
            // For this step the close button is shown and the scan button is animated away.
            findViewById.setVisibility(View.VISIBLE)
            FabAnimator.hide(view.findViewById<Fab>(R.id.fab_scan))
            (view.findViewById<TextView>(R.id.textview_step1) as TextView).setText(com.brivanix.kuaiya.filez.R.string.pp)
            view.findViewById<TextView>(R.id.textview_channel).setVisibility(View.GONE)
            val linearLayout =
                view.findViewById<LinearLayout>(R.id.layout_password)
            // The password row starts hidden and is shown again only when the lookup returns a
            // non-empty password, so an empty password leaves it hidden.
            linearLayout.setVisibility(View.GONE)
            val textView = view.findViewById<TextView>(R.id.textview_network)
            withContext(Dispatchers.Default) {
                WifiApManager.getSsid(view.context)
            }.also { str -> textView.setText(str as CharSequence?) }
            (withContext(Dispatchers.Default) {
                WifiApManager.getPassword(
                    view.context
                )
            } as String).also {
                if (it.isNotEmpty()) {
                    linearLayout.setVisibility(View.VISIBLE)
                    val textView2 =
                        view.findViewById<TextView>(R.id.textview_password)
                    textView2.setText(it)
                }
            }
            view.findViewById<TextView>(R.id.textview_step2)
                .setText(com.brivanix.kuaiya.filez.R.string.pq)
            val textView3 = view.findViewById<TextView>(R.id.textview_url)
            // The URL is cleared first so a stale address from an earlier bind, for example one
            // rerun after a language change, is not shown while the new one loads.
            textView3.setText("")
            val findViewById2 = view.findViewById<ProgressWheel>(R.id.progresswheel)
            findViewById2.setVisibility(View.VISIBLE)
            withContext(Dispatchers.Default) {
                WebShareServer.getWifiApUrl()
            }.also { str ->
                textView3.setText(str as CharSequence?)
            }
            // The wheel is hidden only after the URL text has been set.
            findViewById2.setVisibility(View.GONE)
        }
    }

    /**
     * Builds a two-button message dialog. The left button has no action attached. The right, red
     * button runs onConfirm through HotspotCloseClickListener, which also logs the close event.
     */
    private fun showConfirmDialog(activity: Activity, onConfirm: () -> Unit) {
        val builder = MessageDialog.MessageDialogBuilder(activity)
        builder.setTitleRes(com.brivanix.kuaiya.filez.R.string.hb)
        builder.messageRes(com.brivanix.kuaiya.filez.R.string.i8)
        builder.setLeftButton(com.brivanix.kuaiya.filez.R.string.cm, null)
        builder.setRightButton(
            com.brivanix.kuaiya.filez.R.string.h7,
            DialogButtonStyle.RED,
            HotspotCloseClickListener(onConfirm)
        )
        builder.show()
    }
}
