/*
 * Single shared click listener that removes the current Wi-Fi Direct group, passing no completion
 * listener, and then logs the close event.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.view.View
import common.framework.app.core.business.stats.EventTracker
import app.wifi.WifiDirectManager

internal object WifiP2pCloseClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        WifiDirectManager.getInstance().removeGroup(null)
        EventTracker.track("link_wifip2p_close")
    }
}
