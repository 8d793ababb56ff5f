package com.brivanix.kuaiya.ws.component.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.n;
import com.bumptech.glide.request.g_2;

import java.io.File;

/**
 * Request builder whose option methods keep returning GlideRequestBuilder, so calls chain without
 * casts.
 */
public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements
        Cloneable{

    GlideRequestBuilder(@NonNull e_2 glide, @NonNull n requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Uses the inherited a(width, height), while override below goes through
     * GlideRequestOptions.override.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        // Every option method follows this pattern. When a() is already a GlideRequestOptions, the
        // option is applied to it; otherwise a new GlideRequestOptions is filled from h first.
        // Either way h takes the result and this same builder is returned, so the builder changes
        // in place.
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).a(width, height);
        } else {
            h = new GlideRequestOptions().a(h).a(width, height);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> withTimeout(int timeout) {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).b(timeout);
        } else {
            h = new GlideRequestOptions().a(h).b(timeout);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).centerCrop();
        } else {
            h = new GlideRequestOptions().a(h).centerCrop();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).fitCenter();
        } else {
            h = new GlideRequestOptions().a(h).fitCenter();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> centerInside() {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).centerInside();
        } else {
            h = new GlideRequestOptions().a(h).centerInside();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).circleCrop();
        } else {
            h = new GlideRequestOptions().a(h).circleCrop();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).optionalCenterCrop();
        } else {
            h = new GlideRequestOptions().a(h).optionalCenterCrop();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).optionalFitCenter();
        } else {
            h = new GlideRequestOptions().a(h).optionalFitCenter();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).optionalCenterInside();
        } else {
            h = new GlideRequestOptions().a(h).optionalCenterInside();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).optionalCircleCrop();
        } else {
            h = new GlideRequestOptions().a(h).optionalCircleCrop();
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> clone() {
        // The cast holds only if super.clone() returns this subclass.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).a(resourceId);
        } else {
            h = new GlideRequestOptions().a(h).a(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).a(priority);
        } else {
            h = new GlideRequestOptions().a(h).a(priority);
        }
        return this;
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> autoClone() {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).autoClone();
        } else {
            h = new GlideRequestOptions().a(h).autoClone();
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).override(width, height);
        } else {
            h = new GlideRequestOptions().a(h).override(width, height);
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> placeholder(
            @Nullable Drawable drawable) {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).a(drawable);
        } else {
            h = new GlideRequestOptions().a(h).a(drawable);
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> signature(
            @NonNull com.bumptech.glide.load.c_2 signature) {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).a(signature);
        } else {
            h = new GlideRequestOptions().a(h).a(signature);
        }
        return this;
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> timeout(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            h = ((GlideRequestOptions) a()).timeout(resourceId);
        } else {
            h = new GlideRequestOptions().a(h).timeout(resourceId);
        }
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull g_2 o) {
        // Calls super for its effect and returns this, keeping the GlideRequestBuilder type. The
        // three model overloads below do the same.
        super.a(o);
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable Object model) {
        super.a(model);
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable String string) {
        super.a(string);
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable File file) {
        super.a(file);
        return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> loadResource(@Nullable Integer resourceId) {
        // The unchecked cast holds only if the base call returns this builder.
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }
}
