/*
 * Mirror of the no-option listener: any change marks personalized in the views, and it is stored
 * only once the loaded consent is known.
 */
package com.brivanix.kuaiya.ws.component.gdpr

import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView
import com.google.ads.consent.ConsentStatus

internal class PersonalizedSelectListener(private val activity: GdprActivity) : SelectItemView.OnSelectItemViewListener {
    override fun onSelectChanged(isSelected: Boolean) {
        activity.updateSelectionViews(ConsentStatus.PERSONALIZED)
        if (!activity.hasUnknownConsent()) {
            activity.updateConsentInformation(ConsentStatus.PERSONALIZED)
        }
    }
}
