package com.brivanix.kuaiya.ws.component.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.e_2;
import com.bumptech.glide.load.engine.p;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.g_2;
import com.brivanix.kuaiya.ws.component.glide.extension.GlideExtensions;

/**
 * Re-declares the inherited option methods with GlideRequestOptions as the return type, so chained
 * calls keep this type. Each method casts the base result, and final blocks further overriding.
 */
public final class GlideRequestOptions extends g_2 implements Cloneable {

    /**
     * Each named method takes the effect of the GlideExtensions helper it calls. The result is
     * cast back, so that helper must return a GlideRequestOptions.
     */
    @CheckResult
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) GlideExtensions.withDefaults(this);
    }

    @CheckResult
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) GlideExtensions.withCenterCrop(this);
    }

    @CheckResult
    @Override
    public final GlideRequestOptions C() {
        // Returns this rather than the super result, so the chain stays on this instance.
        super.C();
        return this;
    }

    @CheckResult
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) GlideExtensions.withCenterInside(this);
    }

    @CheckResult
    @Override
    public final GlideRequestOptions b(boolean quality) {
        return (GlideRequestOptions) super.b(quality);
    }

    @CheckResult
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) GlideExtensions.withFitCenter(this);
    }

    @Override
    @NonNull
    @CheckResult
    public final GlideRequestOptions clone() {
        // The cast holds only if super.clone() yields this subclass.
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) GlideExtensions.withSizeOverride(this);
    }

    @CheckResult
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) GlideExtensions.applyBaseOptions(this);
    }

    @CheckResult
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) GlideExtensions.withRoundedCorners(this);
    }

    @CheckResult
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) GlideExtensions.withCircleCrop(this);
    }

    @CheckResult
    public GlideRequestOptions timeout(int resourceId) {
        return (GlideRequestOptions) GlideExtensions.withPlaceholderId(this, resourceId);
    }

    @CheckResult
    @Override
    public final GlideRequestOptions D() {
        return (GlideRequestOptions) super.D();
    }

    @CheckResult
    @Override
    public final GlideRequestOptions E() {
        return (GlideRequestOptions) super.E();
    }

    @CheckResult
    @Override
    public final GlideRequestOptions F() {
        return (GlideRequestOptions) super.F();
    }

    @CheckResult
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.b();
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions b(int timeout) {
        return (GlideRequestOptions) super.b(timeout);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions override(int width, int height) {
        // Unlike the inherited a(int, int), this goes through GlideExtensions.withSize.
        return (GlideRequestOptions) GlideExtensions.withSize(this, width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(p diskCacheStrategy) {
        return (GlideRequestOptions) super.a(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(@NonNull Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(boolean isCacheable) {
        return (GlideRequestOptions) super.a(isCacheable);
    }

    @NonNull
    @Override
    @CheckResult
    public final GlideRequestOptions a(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(@Nullable com.bumptech.glide.load.c_2 signature) {
        return (GlideRequestOptions) super.a(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(int value) {
        return (GlideRequestOptions) super.a(value);
    }

    @NonNull
    @CheckResult
    @Override
    public final <T> GlideRequestOptions a(@NonNull e_2<T> option,
                                     @NonNull T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(@Nullable Class<?> decodeClass) {
        return (GlideRequestOptions) super.a(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(@NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.a(format);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.a(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(@NonNull g_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a(@NonNull i<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions a() {
        return (GlideRequestOptions) super.a();
    }
}
