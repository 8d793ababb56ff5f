/*
 * A close-button tap calls onActivityReady on the current status, with the view's context cast to
 * BaseActivity.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.view.View
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

class FabCloseClickListener(private val owner: LinkStepManualView) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.currentStatus.onActivityReady(owner.context as BaseActivity)
    }
}
