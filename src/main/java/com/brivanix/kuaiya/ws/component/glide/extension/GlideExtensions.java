/*
 * Builds Glide RequestOptions presets for file thumbnails. Each helper takes the caller's options
 * and sets a decode size, a file-type placeholder drawable from FileIconDrawables and IMMEDIATE
 * priority, then returns the options for chaining. The list presets share applyBaseOptions for
 * their square size and priority and differ only in placeholder. The wide and explicit-size
 * presets set their own rectangular size.
 */
package com.brivanix.kuaiya.ws.component.glide.extension;

import app.layout.DensityUtil;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

public class GlideExtensions {

    /**
     * Square edge used by every list preset, converted from 46dp to pixels once when the class
     * loads.
     */
    private static final int thumbSizeId = DensityUtil.dpToPx(46);

    /**
     * Wide thumbnail box of 91dp by 74dp in pixels, used only by withWideVideoIcon.
     */
    private static final int wideWidth = DensityUtil.dpToPx(91);
    private static final int wideHeight = DensityUtil.dpToPx(74);

    /**
     * Shared base for the list presets: a square override of thumbSizeId and IMMEDIATE priority,
     * with the placeholder left for the caller to add.
     */
    public static RequestOptions applyBaseOptions(RequestOptions options) {
        return options.override(thumbSizeId).priority(Priority.IMMEDIATE);
    }

    public static RequestOptions withListVideoIcon(RequestOptions options) {
        return applyBaseOptions(options).placeholder(FileIconDrawables.INSTANCE.getListVideoDrawable());
    }

    public static RequestOptions withListAlbumIcon(RequestOptions options) {
        return applyBaseOptions(options).placeholder(FileIconDrawables.INSTANCE.getListAlbumDrawable());
    }

    /**
     * Unlike the list presets, this takes an explicit width and height and always uses the grid
     * photo placeholder.
     */
    public static RequestOptions withSize(RequestOptions options, int width, int height) {
        return options.override(width, height).placeholder(FileIconDrawables.INSTANCE.getGridPhotoDrawable()).priority(Priority.IMMEDIATE);
    }

    public static RequestOptions withListPhotoIcon(RequestOptions options) {
        return applyBaseOptions(options).placeholder(FileIconDrawables.INSTANCE.getListPhotoDrawable());
    }

    public static RequestOptions withWideVideoIcon(RequestOptions options) {
        return options.override(wideWidth, wideHeight).placeholder(FileIconDrawables.INSTANCE.getListVideoDrawable()).priority(Priority.IMMEDIATE);
    }

    public static RequestOptions withListAudioIcon(RequestOptions options) {
        return applyBaseOptions(options).placeholder(FileIconDrawables.INSTANCE.getListAudioDrawable());
    }

    public static RequestOptions withListAppIcon(RequestOptions options) {
        return applyBaseOptions(options).placeholder(FileIconDrawables.INSTANCE.getListAppDrawable());
    }

    public static RequestOptions withListApkIcon(RequestOptions options) {
        return applyBaseOptions(options).placeholder(FileIconDrawables.INSTANCE.getListApkDrawable());
    }

    public static RequestOptions withPlaceholderId(RequestOptions options, int placeholderId) {
        return options.override(placeholderId).placeholder(FileIconDrawables.INSTANCE.getGridPhotoDrawable()).priority(Priority.IMMEDIATE);
    }
}
