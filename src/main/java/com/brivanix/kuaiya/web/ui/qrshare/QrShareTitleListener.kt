/*
 * Handles the title bar: the left button acts as back, and the right button opens the share-way
 * screen for a result.
 */
package com.brivanix.kuaiya.web.ui.qrshare

import android.content.Intent
import com.brivanix.kuaiya.web.ui.qrshare.way.QrShareWayActivity
import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener

class QrShareTitleListener internal constructor(private val fragment: QrShareFragment) : BaseTitleBarListener() {
    override fun onLeftClick() {
        fragment.onBackPressed()
    }

    override fun onRightClick() {
        val intent = Intent(fragment.activity, QrShareWayActivity::class.java)
        // The view model's current network type is passed as an Int extra under this key.
        intent.putExtra("intent_extra_network_type", QrShareFragment.getViewModel(fragment).networkType)
        fragment.startActivityForResultWithAnim(intent, 5, 12)

    }
}
