/*
 * Fills the shared manual link view for connecting over an existing WLAN, and starts a scan when
 * the step is attached. bindView goes through LocationPermissionGate first, and only inside its
 * callback launches a main-dispatcher coroutine. That coroutine hides both buttons and the channel
 * and password rows, then looks up the Wi-Fi name and server URL on the IO dispatcher. Each lookup
 * suspends the coroutine, so the network field is set before the URL lookup starts, and the
 * progress wheel is hidden only after both lookups return.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brivanix.kuaiya.filez.R as FilezR
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.web.application.LocationPermissionGate
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.progresswheel.ProgressWheel
import com.brivanix.kuaiya.ws.component.view.fab.Fab
import com.brivanix.kuaiya.ws.component.view.tipview.TipView
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.framework.app.core.business.stats.EventTracker
import app.layout.DensityUtil
import app.wifi.PortUtils

class WlanStep :  LinkStepHandler() {

    override fun onAttach(view: LinkStepManualView) {
        // Attaching starts a scan on the view and records a tracking event for it.
        view.startScan()
        EventTracker.track("link_wlan_click_scan")
    }

    override fun bindView(view: LinkStepManualView) {
        // The view's context is cast to BaseActivity, and all view updates sit inside the callback
        // given to the gate, so none happen unless the gate invokes it.
        LocationPermissionGate.runOrCheckLocation(view.context as BaseActivity, true) {
            GlobalScope.launch(Dispatchers.Main) {
                applyTipPadding(DensityUtil.dpToPx(64), view.findViewById<TipView>(R.id.tipview_link))

                view.findViewById<Fab>(R.id.fab_close)
                    .visibility = View.GONE
                view.findViewById<Fab>(R.id.fab_scan)
                    .visibility = View.GONE
                view.findViewById<TextView>(R.id.textview_step1)
                    .setText(FilezR.string.pv)

                // The Wi-Fi name is read off the main thread, and the text is set back on Main
                // once withContext returns.
                val network = withContext(Dispatchers.IO) { PortUtils.getWifiName() }
                view.findViewById<TextView>(R.id.textview_network).text = network
                view.findViewById<TextView>(R.id.textview_channel)
                    .visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.layout_password)
                    .visibility = View.GONE

                view.findViewById<TextView>(R.id.textview_step2)
                    .setText(FilezR.string.pw)
                val url = withContext(Dispatchers.IO) { WebShareServer.getUrl() }
                view.findViewById<TextView>(R.id.textview_url).text = url

                view.findViewById<ProgressWheel>(R.id.progresswheel)
                    .visibility = View.GONE
            }
        }
    }

}
