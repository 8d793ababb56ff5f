/*
 * Creates WebPModelLoader instances for Glide's registry. It keeps the application context rather
 * than the one passed in, so a passed Activity is not retained. teardown has nothing to release.
 */
package com.brivanix.kuaiya.ws.component.glide.webp

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class WebPModelLoaderFactory(context: Context) : ModelLoaderFactory<WebPModel, Bitmap> {

    private val context: Context = context.applicationContext

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<WebPModel, Bitmap> {
        return WebPModelLoader(context)
    }

    override fun teardown() {

    }
}
