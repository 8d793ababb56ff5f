/*
 * When the media projection stops, runs ScreenProjection's stopProjection.
 */
package com.brivanix.kuaiya.ws.component.screen_projection

import android.media.projection.MediaProjection

class ProjectionStopCallback : MediaProjection.Callback() {
    override fun onStop() {
        ScreenProjection.stopProjection()
    }
}
