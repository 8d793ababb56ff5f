package com.brivanix.kuaiya.web.ui.qrshare

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier
import app.mobile.transfer.ws.common.event.PreviewEncoder
import app.system.NetworkChecker
import app.wifi.PortUtils
import app.wifi.WifiDirectManager
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApHelper
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo

/**
 * The way a QR share reaches the other device (0 Wi-Fi, 1 hotspot, 2 Wi-Fi Direct), published
 * again whenever the network changes.
 */
class QrShareViewModel(private val info: ViewModelInfo) : ViewModel() {

    private var type: Int = resolveType()

    // The empty state opens the chosen network by itself once per choice
    private var emptyHandled = false

    private val listeners = PreviewEncoder()

    val mutableLiveData: MutableLiveData<Int?>? = MutableLiveData()

    val liveData: LiveData<Int?>?
        get() = mutableLiveData

    val networkType: Int
        get() = type

    init {
        listeners.register(NetworkChangeNotifier.getInstance(), NetworkListCallback(this))
        mutableLiveData?.value = type
    }

    fun setNetworkType(networkType: Int) {
        type = networkType
        emptyHandled = false
        mutableLiveData?.value = type
    }

    // The chosen way is off: fall back to what is on now
    fun resetNetworkType() {
        setNetworkType(resolveType())
    }

    // The step view follows only a way whose radio is on
    fun shouldUpdate(networkType: Int?): Boolean {
        return networkType != null && isTypeOn(networkType)
    }

    fun isEmptyState(): Boolean {
        return !emptyHandled && !isTypeOn(type)
    }

    fun markEmptyHandled() {
        emptyHandled = true
    }

    override fun onCleared() {
        listeners.unregisterAll()
    }

    companion object {
        // Location is asked for while a network is up (reading the Wi-Fi name needs it)
        fun isNetworkEnabled(activity: Activity): Boolean {
            return NetworkChecker.isNetworkAvailable(activity)
        }

        private fun isTypeOn(type: Int): Boolean {
            return when (type) {
                0 -> PortUtils.isWifiConnected()
                1 -> WifiApManager.isStarted()
                2 -> WifiDirectManager.getInstance().isGroupOwner
                else -> false
            }
        }

        private fun resolveType(): Int {
            return when {
                PortUtils.isWifiConnected() -> 0
                WifiApManager.isStarted() -> 1
                WifiDirectManager.getInstance().isGroupOwner -> 2
                WifiApHelper.isSupported() -> 1
                else -> 0
            }
        }
    }
}
