/*
 * Supplies an empty screen's icon, title, description and button text resources, plus its
 * network-opening action.
 */
package com.brivanix.kuaiya.web.ui.link.inner.empty

import com.brivanix.kuaiya.ws.component.activity.BaseActivity

interface EmptyStatus {
    val iconRes: Int

    val descriptionRes: Int

    val buttonTextRes: Int

    val titleRes: Int

    fun openNetworkSettings(activity: BaseActivity, autoStart: Boolean)
}
