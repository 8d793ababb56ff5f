/*
 * Tapping the empty-state button opens the current status's network with false, where the
 * automatic open passes true.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.empty

import android.view.View
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

internal class EmptyButtonClickListener(private val fragment: QrEmptyFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.mStatus.open(fragment.activity as BaseActivity, false)
    }
}
