/*
 * Handles the end of GIF generation. On finish it calls the stored callback, opens GifActivity
 * from the speed listener's activity and records an event.
 */
package com.brivanix.kuaiya.web.ui.camera

import android.content.Intent
import common.framework.app.core.business.stats.EventTracker
import com.brivanix.kuaiya.web.ui.gif.GifActivity
import com.brivanix.kuaiya.ws.component.gif_generator.generator.OnGenerateListener

class GifGenerateListener(private val speedListener: GifSpeedSelectListener) : OnGenerateListener {

    override fun onFinish() {
        speedListener.run {
            createFinish()

            val intent = Intent(speedListener.activity, GifActivity::class.java)
            activity.startActivityWithAnim(intent, 12)

            EventTracker.track("webphoto_multigenerategif");
        }

    }

    /**
     * On cancel nothing happens, so createFinish runs only after a generation finishes.
     */
    override fun onCancel() {
    }

}
