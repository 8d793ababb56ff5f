/*
 * Holds shared file-type drawables, each built once on first read by a synchronized lazy delegate
 * and then returned as the same instance on every later read.
 */
package com.brivanix.kuaiya.ws.component.glide.extension

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.core.DialogButtonColorResources
import app.core.DrawableIds
import app.base.common.lib.core.icon.FileIconHelper
import app.drawable.DrawableTintUtil

object FileIconDrawables{

    /**
     * Unlike the other entries this is a plain one-color ColorDrawable rather than an icon, which
     * is why its type stays ColorDrawable.
     */
    val gridPhotoDrawable: ColorDrawable by lazy {
        ColorDrawable(ResourcesUtil.getColor(DialogButtonColorResources.black_200))
    }

    val listPhotoDrawable: Drawable by lazy {
        FileIconHelper.getIcon(1)
    }

    val listAudioDrawable: Drawable by lazy {
        FileIconHelper.getIcon(2)
    }

    /**
     * Album and app icons come from DrawableTintUtil by drawable id, not from FileIconHelper's
     * numbered icons.
     */
    val listAlbumDrawable: Drawable by lazy {
        DrawableTintUtil.getDrawable(DrawableIds.vc_file_album)
    }

    val listVideoDrawable: Drawable by lazy {
        FileIconHelper.getIcon(3)
    }

    val listApkDrawable: Drawable by lazy {
        FileIconHelper.getIcon(4)
    }

    val listAppDrawable: Drawable by lazy {
        DrawableTintUtil.getDrawable(DrawableIds.vc_file_app)
    }
}
