/*
 * Fills the shared QR step view for Wi-Fi Direct sharing. Step one shows the group's network name,
 * a channel label chosen by the isWifidirect5g setting, and the passphrase when there is one. Step
 * two shows a progress wheel while the Wi-Fi Direct URL is fetched off the main thread, then the
 * URL text and its QR image. All of this runs in one main-dispatcher coroutine kept in bindJob. A
 * click on the channel label opens the link-setting confirm dialog.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.stepview

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R.id
import com.brivanix.kuaiya.web.ui.setting.link.LinkSettingActivity
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.progresswheel.ProgressWheel
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.wifi.WifiDirectManager
import common.base.android.kit.sdk.setting.store.manager.WsSdkSettingManager

class ChannelQrStep : QrStatus() {
    override fun bind(stepView: QrStepView) {
        // GlobalScope ties the coroutine to no lifecycle, so it runs until it finishes or bindJob
        // is cancelled; Dispatchers.Main keeps every view update on the UI thread.
        bindJob = GlobalScope.launch(Dispatchers.Main) {
            stepView.findViewById<TextView>(id.textview_step1).setText(R.string.ss)

            val textViewNetwork: TextView = stepView.findViewById(id.textview_network)
            val ssid = WifiDirectManager.getInstance().networkName
            textViewNetwork.text = ssid

            val textViewChannel: TextView = stepView.findViewById(id.textview_channel)
            textViewChannel.visibility = View.VISIBLE
            // The channel label is always made visible here, then given the q_ text when the
            // isWifidirect5g setting is true and the q9 text otherwise.
            if (WsSdkSettingManager.getInstance().isWifidirect5g)
                textViewChannel.setText(R.string.q_)
            else
                textViewChannel.setText(R.string.q9)

            //判断密码是否为空 为空 隐藏密码
            val password = WifiDirectManager.getInstance().passphrase
            if (password.isNullOrEmpty()) {
                stepView.findViewById<LinearLayout>(id.layout_password).visibility = View.GONE
            } else {
                // VISIBLE is set explicitly so a view whose row was hidden by an earlier bind,
                // such as WlanQrStep's, shows it again.
                stepView.findViewById<LinearLayout>(id.layout_password).visibility = View.VISIBLE
                stepView.findViewById<TextView>(id.textview_password).text = password
            }

            stepView.findViewById<TextView>(id.textview_step2).setText(R.string.st)

            val textViewUrl: TextView = stepView.findViewById(id.textview_url)
            val imageView: ImageView = stepView.findViewById(id.imageview_qrcode)
            val progress: ProgressWheel = stepView.findViewById(id.progresswheel)
            // This resets step two to a loading state. INVISIBLE keeps the QR image's space in the
            // layout while the wheel spins.
            textViewUrl.text = ""
            imageView.visibility = View.INVISIBLE
            progress.visibility = View.VISIBLE

            // The URL lookup runs on the Default dispatcher, and the coroutine resumes on Main to
            // apply the result.
            val s = withContext(Dispatchers.Default) {
                WebShareServer.getWifiDirectUrl()
            }
            val url = buildQrUrl(s)
            textViewUrl.text = url
            loadQrCode(url, imageView)
            progress.visibility = View.GONE
        }
    }

    override fun onChannelClick(activity: BaseActivity, textview_channel: TextView) {
        // The dialog gets true only when the shown label equals the q_ string, which is the 5g
        // branch chosen in bind.
        LinkSettingActivity.showConfirmDialog(activity, textview_channel.getText().toString() == activity.getString(R.string.q_))
    }
}
