/*
 * Passed to broadcast; casts each listener it receives to QrShareListener and calls onQrShared on
 * it.
 */
package app.share.qr

import app.common.ListenerBroadcaster

internal object QrShareCallback : ListenerBroadcaster.Listener {
    override fun dispatch(listener: Any?) {
        (listener as QrShareReport.QrShareListener).onQrShared()
    }
}
