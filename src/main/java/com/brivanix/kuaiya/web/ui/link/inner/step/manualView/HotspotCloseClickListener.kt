/*
 * Click listener that runs the supplied close action first, then records the hotspot close
 * tracking event.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.view.View
import common.framework.app.core.business.stats.EventTracker

internal class HotspotCloseClickListener(private val onClose: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        onClose()
        EventTracker.track("link_hotspot_close")
    }
}
