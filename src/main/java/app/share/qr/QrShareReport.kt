/*
 * notifyListeners hands QrShareCallback to broadcast, which applies it to the listeners registered
 * on this object.
 */
package app.share.qr

import app.common.ListenerBroadcaster

/**
 * 二维码分享回调的监听器集合。
 */
object QrShareReport : ListenerBroadcaster<QrShareReport.QrShareListener>() {

    interface QrShareListener {
        fun onQrShared()
    }

    fun notifyListeners() {
        broadcast(QrShareCallback)
    }
}
