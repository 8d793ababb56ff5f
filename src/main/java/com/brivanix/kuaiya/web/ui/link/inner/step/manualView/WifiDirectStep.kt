/*
 * Fills the shared manual link view with Wi-Fi Direct connection details and handles this step's
 * dialog and channel taps. bindView shows the close button, hides the scan button, and fills in
 * the network name, channel label, optional password and Wi-Fi Direct URL from WifiDirectManager,
 * WsSdkSettingManager and WebShareServer. onActivityReady shows a two-button message dialog whose
 * red right button is wired to WifiP2pCloseClickListener. onChannelView reads back the channel
 * label that bindView wrote, so the two methods must agree on which string means 5G.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brivanix.kuaiya.filez.R as FilezR
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.web.ui.setting.link.LinkSettingActivity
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
import common.base.android.kit.sdk.setting.store.manager.WsSdkSettingManager
import common.framework.app.core.business.stats.EventTracker
import core.app.shared.module.base.anim.FabAnimator
import app.layout.DensityUtil
import app.wifi.WifiDirectManager

class WifiDirectStep : LinkStepHandler() {

    override fun onActivityReady(activity: BaseActivity) {
        val builder = MessageDialog.MessageDialogBuilder(activity).apply {
            setTitleRes(FilezR.string.hb)
            messageRes(FilezR.string.ib)
            setLeftButton(FilezR.string.cm, null)
            setRightButton(
                FilezR.string.h7,
                DialogButtonStyle.RED,
                WifiP2pCloseClickListener
            )
        }
        builder.show()
    }

    override fun bindView(view: LinkStepManualView) {
        // Every view change below runs in a coroutine on the main dispatcher, so bindView returns
        // before any field is filled.
        GlobalScope.launch(Dispatchers.Main) {
            // Tip padding is 44 dp converted to pixels; WlanStep makes the same call with 64 dp.
            applyTipPadding(DensityUtil.dpToPx(44), view.findViewById<TipView>(R.id.tipview_link))

            view.findViewById<Fab>(R.id.fab_close).visibility = View.VISIBLE
            // The scan button is hidden through FabAnimator here, while WlanStep just sets it
            // GONE.
            FabAnimator.hide(view.findViewById<Fab>(R.id.fab_scan))
            view.findViewById<TextView>(R.id.textview_step1)
                .setText(FilezR.string.pt)

            view.findViewById<TextView>(R.id.textview_network).text =
                WifiDirectManager.getInstance().networkName
            // The label takes one of two strings depending on the 5G setting, and onChannelView
            // later compares this text against the 5G string.
            view.findViewById<TextView>(R.id.textview_channel).apply {
                setText(
                    if (WsSdkSettingManager.getInstance().isWifidirect5g)
                        FilezR.string.q_
                    else
                        FilezR.string.q9
                )
                visibility = View.VISIBLE
            }

            // The password row is only shown when the group has a password
            WifiDirectManager.getInstance().passphrase.let { password ->
                if (password.isNullOrEmpty()) {
                    // isNullOrEmpty treats both a null and an empty passphrase as no password, so
                    // the whole row is hidden.
                    view.findViewById<LinearLayout>(R.id.layout_password).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.textview_password).text = password
                    view.findViewById<LinearLayout>(R.id.layout_password).visibility =
                        View.VISIBLE
                }
            }

            view.findViewById<TextView>(R.id.textview_step2)
                .setText(FilezR.string.pu)
            view.findViewById<TextView>(R.id.textview_url).text = WebShareServer.getWifiDirectUrl()
            // The progress wheel is hidden only after every field above has been filled.
            view.findViewById<ProgressWheel>(R.id.progresswheel).visibility = View.GONE
        }

    }

    override fun onChannelView(activity: BaseActivity, channelTextView: TextView) {
        // The flag is true only when the label equals the string bindView picks for
        // isWifidirect5g; with 5G on it matches and passes true, otherwise the other string was
        // written and it passes false.
        LinkSettingActivity.showConfirmDialog(
            activity,
            channelTextView.text.toString() == activity.getString(FilezR.string.q_)
        )
        EventTracker.track("link_wifip2p_click_channel")
    }
}
