/*
 * A scan-button tap hands the whole view to the current status's onAttach.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.view.View

class FabScanClickListener(private val owner: LinkStepManualView) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.currentStatus.onAttach(owner)
    }
}
