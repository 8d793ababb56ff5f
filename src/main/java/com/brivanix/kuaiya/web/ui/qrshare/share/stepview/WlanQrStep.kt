/*
 * Fills the same QR step view for WLAN sharing, synchronously on the calling thread. It shows the
 * device IP as the network and hides the channel label and the password row. The server URL is
 * passed through buildQrUrl, displayed, and rendered as a QR code, with no loading stage.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.stepview

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R.id
import com.brivanix.kuaiya.ws.component.progresswheel.ProgressWheel
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer
import app.wifi.PortUtils

class WlanQrStep : QrStatus() {
    override fun bind(stepView: QrStepView) {
        val imageView: ImageView = stepView.findViewById(id.imageview_qrcode)
        imageView.visibility = View.INVISIBLE
        stepView.findViewById<TextView>(id.textview_step1).setText(R.string.su)

        val textViewNetwork: TextView = stepView.findViewById(id.textview_network)
        val ipAddress = PortUtils.getIpAddress()
        textViewNetwork.text = ipAddress

        stepView.findViewById<TextView>(id.textview_channel).visibility = View.GONE
        stepView.findViewById<LinearLayout>(id.layout_password).visibility = View.GONE

        stepView.findViewById<TextView>(id.textview_step2).setText(R.string.sv)

        // getUrl is called directly on the caller's thread, unlike ChannelQrStep's background
        // fetch.
        val s = WebShareServer.getUrl()
        val url = buildQrUrl(s)
        stepView.findViewById<TextView>(id.textview_url).text = url
        loadQrCode(url, imageView)
        // The wheel is hidden because the URL is already in hand, which clears any wheel left
        // visible by an earlier bind.
        stepView.findViewById<ProgressWheel>(id.progresswheel).visibility = View.GONE
    }
}
