/*
 * Any click clears the current share and exits through the share fragment.
 */
package com.brivanix.kuaiya.web.ui.qrshare

import android.view.View

internal class QrShareClickListener(private val fragment: QrShareFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        QrShareFragment.clearShareAndExitFrom(fragment)
    }
}
