package com.brivanix.kuaiya.web.ui.screenRecord.controlview

import android.view.View

/**
 * The bar's left button: what closing means depends on the state.
 */
internal class FabClickListener(private val controlView: ControlView) : View.OnClickListener {
    override fun onClick(v: View?) {
        controlView.mStatus.onDismiss(controlView)
    }
}
