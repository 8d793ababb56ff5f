/*
 * Bridges the speed dialog to GIF generation. When a speed is chosen, it builds a GIF from the
 * held files into the configured GIF path, passing itself inside a GifGenerateListener so the
 * result can reach its activity and callback.
 */
package com.brivanix.kuaiya.web.ui.camera

import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.gif_generator.generator.GifGenerator
import com.brivanix.kuaiya.ws.component.gif_generator.speed.GifSpeedDialog
import app.sdk.common.lib.core.config.AppFileConfig
import java.io.File

class GifSpeedSelectListener(
    val activity: BaseActivity,
    val dataList: ArrayList<File>,
    val createFinish: () -> Unit
) : GifSpeedDialog.OnSpeedSelectedListener {

    override fun onSpeedSelected(speed: Int) {
        // The path is read when a speed is selected, not when the listener is constructed.
        val gifPath: String =
            AppFileConfig.getInstance().gifPath

        GifGenerator.generate(
            activity, dataList, speed, gifPath, GifGenerateListener(this)
        )
    }

}
