/*
 * Opens the tapped ad provider's privacy policy URL through the app's external link opener;
 * AdProviderFragment sets it as the row click handler.
 */
package com.brivanix.kuaiya.ws.component.gdpr.adprovider

import android.view.View
import app.core.ExternalLinkOpener
import app.ui.listener.OnItemClickListener
import com.google.ads.consent.AdProvider

class AdProviderItemListener : OnItemClickListener<AdProvider> {

    override fun onItemClick(itemView: View, position: Int, data: AdProvider) {
        ExternalLinkOpener.openUrl(data.privacyPolicyUrlString)
    }

}
