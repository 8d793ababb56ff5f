/*
 * Extends Glide's RequestBuilder with chainable option methods, most of which route the change
 * into a GlideRequestOptions and return the same builder, so a chain like
 * loadPath(...).autoClone().overrideSize(...).into(view) keeps the app's type throughout.
 * withTimeout, priority, placeholder(Drawable), signature and autoClone map onto RequestOptions
 * calls, while the icon presets and applyBaseOptions hand off to GlideExtensions through
 * GlideRequestOptions. The load and apply overrides call the parent and return this only to narrow
 * the return type. GlideRequests creates these builders through as().
 */
package com.brivanix.kuaiya.ws.component.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements
        Cloneable{

    /**
     * Package-private, since instances come from GlideRequests.as(), which passes its Glide,
     * itself as the RequestManager, the resource class and its context.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Uses the inherited override(width, height), while override below goes through
     * GlideRequestOptions.withSize.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        // Every option method follows this pattern. When getMutableOptions() is already a GlideRequestOptions, the
        // option is applied to it; otherwise a new GlideRequestOptions is filled from requestOptions first.
        // Either way requestOptions takes the result and this same builder is returned, so the builder changes
        // in place.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    /**
     * Sets Glide's request timeout, in milliseconds, through GlideRequestOptions.timeout.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> withTimeout(int timeout) {
        // getMutableOptions() hands back a copy while the builder still shares the request
        // manager's default options, so the first change never alters those shared defaults.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).timeout(timeout);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).timeout(timeout);
        }
        return this;
    }

    /**
     * This method and the other withList...Icon, withWideVideoIcon and applyBaseOptions methods
     * pass the current options to the same-named GlideExtensions method and keep its result as
     * requestOptions.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> withListAlbumIcon() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withListAlbumIcon();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).withListAlbumIcon();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> withListApkIcon() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withListApkIcon();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).withListApkIcon();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> withListAppIcon() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withListAppIcon();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).withListAppIcon();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> withListAudioIcon() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withListAudioIcon();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).withListAudioIcon();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> withWideVideoIcon() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withWideVideoIcon();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).withWideVideoIcon();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> applyBaseOptions() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).applyBaseOptions();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).applyBaseOptions();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> withListPhotoIcon() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withListPhotoIcon();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).withListPhotoIcon();
        }
        return this;
    }


    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> withListVideoIcon() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withListVideoIcon();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).withListVideoIcon();
        }
        return this;
    }

    /**
     * The copy carries its own options, so one configured builder can start several loads without
     * their settings affecting each other.
     */
    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).override(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).override(resourceId);
        }
        return this;
    }

    /**
     * Sets the priority Glide uses to order this load among pending ones.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).priority(priority);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).priority(priority);
        }
        return this;
    }

    /**
     * With autoClone on, a later change to locked options is made on a copy instead of throwing.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> autoClone() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).autoClone();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).autoClone();
        }
        return this;
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withSize(width, height);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).withSize(width, height);
        }
        return this;
    }


    /**
     * The drawable is shown while the load is in progress.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> placeholder(
            @Nullable Drawable drawable) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(drawable);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    /**
     * The key becomes part of the cache key, so a new key makes Glide load the same path again
     * instead of reusing cached results.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> signature(
            @NonNull com.bumptech.glide.load.Key signature) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).signature(signature);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).signature(signature);
        }
        return this;
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> timeout(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).withPlaceholderId(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).withPlaceholderId(resourceId);
        }
        return this;
    }

    /**
     * Merges the given options into this builder's options through the parent, then returns this
     * to keep the subtype.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull RequestOptions o) {
        super.apply(o);
        return this;
    }

    /**
     * These load overrides set the model through the parent and return this; the parent returns
     * the same builder, so ignoring its result loses nothing.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        super.load(model);
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        super.load(string);
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
        super.load(file);
        return this;
    }

    /**
     * Loads an Android resource id; the cast holds because the parent's load returns this same
     * builder.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> loadResource(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }
}
