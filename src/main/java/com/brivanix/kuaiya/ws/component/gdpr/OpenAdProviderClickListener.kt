/*
 * Opens AdProviderActivity on any click, using the same animated start and argument as
 * GdprActivity's launcher.
 */
package com.brivanix.kuaiya.ws.component.gdpr

import android.content.Intent
import android.view.View
import com.brivanix.kuaiya.ws.component.gdpr.adprovider.AdProviderActivity

internal class OpenAdProviderClickListener(private val activity: GdprActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityWithAnim(Intent(activity, AdProviderActivity::class.java), 12)
    }
}
