/*
 * A tap on the password row passes the password TextView to the current status's copyPassword.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.view.View
import com.brivanix.kuaiya.web.R

class PasswordClickListener(private val owner: LinkStepManualView) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.currentStatus.copyPassword(owner.findViewById(R.id.textview_password))
    }
}
