/*
 * Plugs WebPModel into Glide as a ModelLoader that yields a Bitmap. buildLoadData pairs the
 * model's resource-name cache key with a fetcher. On loadData the fetcher decodes the resource
 * through BitmapUtils, shrinks it to the requested size, and passes either the bitmap or the
 * exception to Glide's callback. Every model is accepted, and the fetcher has nothing to cancel or
 * release.
 */
package com.brivanix.kuaiya.ws.component.glide.webp

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.base.image.BitmapUtils

class WebPModelLoader(private val context: Context) : ModelLoader<WebPModel, Bitmap> {


    override fun handles(model: WebPModel): Boolean {
        return true
    }

    override fun buildLoadData(model: WebPModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap>? {
        return ModelLoader.LoadData(model.getCacheKey(context, model), WebPDataFetcher(model, width, height))
    }


    private class WebPDataFetcher(private val model: WebPModel, private val width: Int, private val height: Int) : DataFetcher<Bitmap> {

        private var bitmap: Bitmap? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
            try {
                // Decoding uses ResourcesUtil's context, not the loader's; a null result fails at
                // the !! below and, like any exception, goes to onLoadFailed.
                bitmap = BitmapUtils.loadBitmap(ResourcesUtil.getContext(), model.resId)
                bitmap = scaleDown(bitmap!!)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
                return
            }

            callback.onDataReady(bitmap)

        }

        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataSource(): DataSource {
            return DataSource.LOCAL
        }

        override fun getDataClass(): Class<Bitmap> {
            return Bitmap::class.java
        }

        /**
         * Only ever shrinks, keeping aspect ratio. The larger ratio wins, so the image fits inside
         * width by height: 400x200 into 100x100 gives ratios 4 and 2, so the scale is 4 and the
         * result is 100x50. Images already inside the box come back unchanged.
         */
        private fun scaleDown(bm: Bitmap): Bitmap {
            var result: Bitmap = bm
            if (bm.width > width || bm.height > height) {
                var scale = bm.width.toFloat() / width
                val yScale = bm.height.toFloat() / height
                if (!(scale > yScale)) {
                    scale = yScale
                }
                result = Bitmap.createScaledBitmap(bm, (bm.width / scale).toInt(), (bm
                        .height / scale).toInt(), false)
            }
            return result
        }

    }
}
