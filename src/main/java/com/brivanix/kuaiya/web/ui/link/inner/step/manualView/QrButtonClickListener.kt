/*
 * On click, asks the manual view's current step handler to show a QR code for the URL text,
 * casting the view's context to an Activity.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brivanix.kuaiya.web.R

internal class QrButtonClickListener(private val manualView: LinkStepManualView) : View.OnClickListener {
    override fun onClick(view: View?) {
        manualView.currentStatus.showQrCode(manualView.context as Activity, manualView.findViewById<TextView>(R.id.textview_url))
    }
}
