/*
 * Handles the title bar's back button for the consent screen. If the loaded consent is UNKNOWN, it
 * stores PERSONALIZED or NON_PERSONALIZED from the yes option's selection; it then always finishes
 * the activity.
 */
package com.brivanix.kuaiya.ws.component.gdpr

import app.core.DialogViewIds
import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView
import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener
import com.google.ads.consent.ConsentStatus

/**
 * 点击返回按钮
 */
class TitleBackListener internal constructor(private val activity: GdprActivity) : BaseTitleBarListener() {

    override fun onLeftClick() {
        if (activity.hasUnknownConsent()) {
            val yesSelected: Boolean = activity.findViewById<SelectItemView>(DialogViewIds.selectitemview_yes).isSelected
            activity.updateConsentInformation(if (yesSelected) ConsentStatus.PERSONALIZED else ConsentStatus.NON_PERSONALIZED)
        }
        activity.finish()
    }

}
