/*
 * Loads image files into ImageViews for a PhotoAdapter. A single Glide request, sized to a square
 * of mImageSize, is built once and reused for every bind.
 */
package com.brivanix.kuaiya.web.ui.base.photo

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.brivanix.kuaiya.ws.component.fragment.photo.PhotoAdapter
import com.brivanix.kuaiya.ws.component.glide.GlideHelper
import com.brivanix.kuaiya.ws.component.glide.GlideRequestBuilder
import java.io.File

abstract class BasePhotoView(context: Context) : PhotoAdapter<File>(context) {

    /**
     * The request is built lazily on first use. It fixes mImageSize at that moment, so later
     * changes to the size are not applied, and the !! throws if context is null then.
     */
    private val mGlideRequest: GlideRequestBuilder<Drawable> by lazy {
        this@BasePhotoView.context!!
            .run {
                GlideHelper.with(this).asDrawable().apply {
                    override(this@BasePhotoView.mImageSize, this@BasePhotoView.mImageSize)
                }

            }
    }

    override fun bindImage(data: File, imageView: ImageView) {
        // This check keeps the lazy request from being built while context is null.
        if (context != null) {
            mGlideRequest.load(data).into(imageView)
        }
    }
}
