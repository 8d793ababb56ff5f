/*
 * Forwards a click on the password row to the current status, which copies and shares the shown
 * password text.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.stepview

import android.view.View

import com.brivanix.kuaiya.web.R.id

internal class PasswordClickListener(private val stepView: QrStepView) : View.OnClickListener {
    override fun onClick(v: View) {
        stepView.mStatus.copyPasswordView(stepView.findViewById(id.textview_password))
    }
}
