/*
 * Handles the exit button on the drawing overlay: it removes the paint view and fades the control
 * panel back in, which undoes RecordingState.onPaint.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.paint

import android.view.View
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewManager

internal object FabClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        ControlViewManager.removePaintView()
        ControlViewManager.fadeInControlView()
    }
}
