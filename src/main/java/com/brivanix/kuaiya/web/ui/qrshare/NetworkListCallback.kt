/*
 * Keeps the view model's selected network type in line with the networks reported as currently
 * available.
 */
package com.brivanix.kuaiya.web.ui.qrshare

import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier

internal class NetworkListCallback(private val viewModel: QrShareViewModel) : NetworkChangeNotifier.NetworkChangeListener {
    override fun onChange(networks: ArrayList<Int>) {
        // 判断当前的网络类型是否还处于开启状态
        val networkType = viewModel.networkType
        if (!networks.contains(networkType)) {
            viewModel.resetNetworkType()
        } else {
            // Setting the unchanged type again makes the live data observers run again.
            viewModel.mutableLiveData?.value = networkType
        }
    }
}
