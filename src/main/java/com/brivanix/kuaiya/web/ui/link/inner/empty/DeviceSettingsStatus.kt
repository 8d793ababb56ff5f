/*
 * Supplies the title, description, icon and button-text resources for one empty state; its action
 * opens settings through FileOpener and ignores the silent flag.
 */
package com.brivanix.kuaiya.web.ui.link.inner.empty

import app.core.FileOpener
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

class DeviceSettingsStatus : EmptyStatus {

    override val titleRes: Int
        get() = R.string.bj

    override val descriptionRes: Int
        get() = R.string.p6

    override val iconRes: Int
        get() = R.drawable.hm

    override val buttonTextRes: Int
        get() = R.string.bk

    override fun openNetworkSettings(activity: BaseActivity, silent: Boolean) {
        FileOpener.openSettings(activity)
    }
}
