/*
 * On becoming visible, closes any QR dialog left open by the manual view's current step handler;
 * hiding is ignored.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import app.events.visibility.VisibilitySource

class ConnectionToggleListener(private val manualView: LinkStepManualView) : VisibilitySource.VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        if(visible) manualView.currentStatus.dismissQrDialog()
    }
}
