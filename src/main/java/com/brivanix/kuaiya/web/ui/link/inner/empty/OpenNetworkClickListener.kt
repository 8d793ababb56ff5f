/*
 * Opens the current status's network settings on a button tap, reading status at click time and
 * passing false for autoStart.
 */
package com.brivanix.kuaiya.web.ui.link.inner.empty

import android.view.View
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

internal class OpenNetworkClickListener(
    private val fragment: LinkEmptyFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val status = fragment.status
        val fragmentActivity: BaseActivity =
            fragment.activity as BaseActivity

        status.openNetworkSettings(fragmentActivity, false)
    }

}
