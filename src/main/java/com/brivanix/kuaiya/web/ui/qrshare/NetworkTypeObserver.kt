/*
 * Chooses the share fragment's state each time the network type changes: the step state when the
 * chosen network is up, and the empty state otherwise. Type 0 checks for a Wi-Fi connection, 1 for
 * a started hotspot, and 2 for whether this device owns the Wi-Fi Direct group.
 */
package com.brivanix.kuaiya.web.ui.qrshare

import android.arch.lifecycle.Observer
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager
import app.wifi.PortUtils
import app.wifi.WifiDirectManager

internal class NetworkTypeObserver(private val fragment: QrShareFragment) : Observer<Int?> {
    override fun onChanged(it: Int?) {
        // Null or any other value matches no branch, so the fragment keeps its current state.
        when (it) {
            0 -> {
                if (PortUtils.isWifiConnected()) {
                    QrShareFragment.showStepStateFrom(fragment)
                } else {
                    QrShareFragment.showEmptyStateFrom(fragment)
                }
            }
            1 -> {
                if (WifiApManager.isStarted()) {
                    QrShareFragment.showStepStateFrom(fragment)
                } else {
                    QrShareFragment.showEmptyStateFrom(fragment)
                }
            }
            2 -> {
                if (WifiDirectManager.getInstance().isGroupOwner) {
                    QrShareFragment.showStepStateFrom(fragment)
                } else {
                    QrShareFragment.showEmptyStateFrom(fragment)
                }
            }
        }
    }
}
