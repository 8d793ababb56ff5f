/*
 * Fills the step view for the hotspot case: step one shows the hotspot name and, when available,
 * its password, and step two shows the server URL and its QR code. Each lookup runs on a
 * background dispatcher, and its result is written back on the main thread. A spinner stays
 * visible until the QR step ends.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.stepview

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R.id
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager
import com.brivanix.kuaiya.ws.component.progresswheel.ProgressWheel
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WifiApStatus : QrStatus() {

    override fun bind(stepView: QrStepView) {
        // Launched on GlobalScope, so the job is not tied to the view's lifetime; the step view
        // cancels it when it switches status. Every step inside runs in order.
        bindJob = GlobalScope.launch(Dispatchers.Main) {
            stepView.findViewById<TextView>(id.textview_step1).setText(R.string.sq)
            val textview_channel = stepView.findViewById<TextView>(id.textview_channel)
            textview_channel.visibility = View.GONE

            // Hidden first so a password left by an earlier binding stays hidden unless this
            // hotspot reports one.
            stepView.findViewById<LinearLayout>(id.layout_password).visibility = View.GONE
            stepView.findViewById<TextView>(id.textview_network).let {
                val networkSsid = withContext(Dispatchers.Default) { WifiApManager.getSsid(stepView.context) }
                it.text = networkSsid
            }

            withContext(Dispatchers.Default) { WifiApManager.getPassword(stepView.context) }.let {
                // A null or empty password leaves the row hidden.
                if (!it.isNullOrEmpty()) {
                    stepView.findViewById<LinearLayout>(id.layout_password).visibility = View.VISIBLE
                    stepView.findViewById<TextView>(id.textview_password).text = it
                }
            }
            stepView.findViewById<TextView>(id.textview_step2).setText(R.string.sr)
            val textview_url = stepView.findViewById<TextView>(id.textview_url)
            // Clearing the URL and hiding the image keep the previous binding's values from
            // showing while the new URL loads.
            textview_url.text = ""
            val imageview_qrcode = stepView.findViewById<ImageView>(id.imageview_qrcode)
            imageview_qrcode.visibility = View.INVISIBLE
            val progresswheel = stepView.findViewById<ProgressWheel>(id.progresswheel)
            progresswheel.visibility = View.VISIBLE

            withContext(Dispatchers.Default) { WebShareServer.getWifiApUrl() }.let {
                // The raw server URL gains the /qr path and the share suffix before it is shown
                // and encoded.
                val url = buildQrUrl(it)
                textview_url.text = url
                loadQrCode(url, imageview_qrcode)
            }
            // Reached even when QR generation returns null, leaving the image invisible. If the
            // job is cancelled during an earlier lookup, this line does not run.
            progresswheel.visibility = View.GONE
        }
    }
}
