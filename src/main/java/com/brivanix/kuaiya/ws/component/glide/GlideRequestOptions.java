/*
 * Subclasses Glide's RequestOptions so every option call returns GlideRequestOptions, letting
 * chains mix Glide's options with the app's presets. Overrides call the parent and cast its
 * result; the cast holds because the parent returns either this object or, with autoClone on, a
 * clone of it, and a clone of a GlideRequestOptions is still one. The preset methods pass this
 * object to same-named static methods in GlideExtensions and cast what they return, so those must
 * return a GlideRequestOptions or the cast throws ClassCastException.
 */
package com.brivanix.kuaiya.ws.component.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivanix.kuaiya.ws.component.glide.extension.GlideExtensions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @CheckResult
    public GlideRequestOptions withListAlbumIcon() {
        return (GlideRequestOptions) GlideExtensions.withListAlbumIcon(this);
    }

    @CheckResult
    public GlideRequestOptions withListApkIcon() {
        return (GlideRequestOptions) GlideExtensions.withListApkIcon(this);
    }

    /**
     * After lock, further changes throw IllegalStateException unless autoClone is on, in which
     * case they apply to a copy.
     */
    @CheckResult
    @Override
    public final GlideRequestOptions lock() {
        super.lock();
        return this;
    }

    @CheckResult
    public GlideRequestOptions withListAppIcon() {
        return (GlideRequestOptions) GlideExtensions.withListAppIcon(this);
    }

    /**
     * With true, a load that misses the memory and disk caches fails instead of fetching from the
     * source.
     */
    @CheckResult
    @Override
    public final GlideRequestOptions onlyRetrieveFromCache(boolean quality) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(quality);
    }

    @CheckResult
    public GlideRequestOptions withListAudioIcon() {
        return (GlideRequestOptions) GlideExtensions.withListAudioIcon(this);
    }

    @Override
    @NonNull
    @CheckResult
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    public GlideRequestOptions withWideVideoIcon() {
        return (GlideRequestOptions) GlideExtensions.withWideVideoIcon(this);
    }

    @CheckResult
    public GlideRequestOptions applyBaseOptions() {
        return (GlideRequestOptions) GlideExtensions.applyBaseOptions(this);
    }

    @CheckResult
    public GlideRequestOptions withListPhotoIcon() {
        return (GlideRequestOptions) GlideExtensions.withListPhotoIcon(this);
    }

    @CheckResult
    public GlideRequestOptions withListVideoIcon() {
        return (GlideRequestOptions) GlideExtensions.withListVideoIcon(this);
    }

    @CheckResult
    public GlideRequestOptions withPlaceholderId(int resourceId) {
        return (GlideRequestOptions) GlideExtensions.withPlaceholderId(this, resourceId);
    }

    /**
     * Removes all transformations, including ones added by earlier calls in the chain.
     */
    @CheckResult
    @Override
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @CheckResult
    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Keeps decoded bitmaps out of Bitmap.Config.HARDWARE, so their pixels stay readable in
     * software.
     */
    @CheckResult
    @Override
    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * Timeout in milliseconds for network requests made by the load.
     */
    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions timeout(int timeout) {
        return (GlideRequestOptions) super.timeout(timeout);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withSize(int width, int height) {
        // Unlike the inherited override(int, int), this goes through GlideExtensions.withSize.
        return (GlideRequestOptions) GlideExtensions.withSize(this, width, height);
    }

    /**
     * The factor must lie from 0 to 1 or Glide throws IllegalArgumentException; 0.5 loads a 400 x
     * 300 target at 200 x 150.
     */
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    /**
     * Passing true bypasses the memory cache; the disk cache still follows diskCacheStrategy.
     */
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions skipMemoryCache(boolean isCacheable) {
        return (GlideRequestOptions) super.skipMemoryCache(isCacheable);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions signature(@Nullable com.bumptech.glide.load.Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * Square override: override(120) is the same as override(120, 120).
     */
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions override(int value) {
        return (GlideRequestOptions) super.override(value);
    }

    /**
     * Stores a typed decoder option; a later value for the same option replaces the earlier one.
     */
    @NonNull
    @CheckResult
    @Override
    public final <T> GlideRequestOptions set(@NonNull Option<T> option,
                                     @NonNull T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Sets the resource class to decode into, for example Bitmap.class.
     */
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions decode(@Nullable Class<?> decodeClass) {
        return (GlideRequestOptions) super.decode(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions format(@NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    /**
     * Chooses how the source is scaled down toward the target size while decoding.
     */
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    /**
     * Copies only the options set on the argument onto this object; unset ones keep their current
     * values.
     */
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions apply(@NonNull RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Optional, so resource types with no bitmap center crop load unchanged, whereas a required
     * transform() makes such loads fail.
     */
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }
}
