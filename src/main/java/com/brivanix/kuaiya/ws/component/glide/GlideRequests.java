/*
 * Extends Glide's RequestManager so every builder it hands out is a GlideRequestBuilder and its
 * stored options are GlideRequestOptions. as() is the one place builders are created; the
 * inherited asDrawable, asBitmap and load calls go through it, which is what makes the casts in
 * this class hold.
 */
package com.brivanix.kuaiya.ws.component.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide,
                         @NonNull Lifecycle lifecycle,
                         @NonNull com.bumptech.glide.manager.RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * Loads a string model, such as the absolute file path the speed dialog passes for each frame.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadPath(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    /**
     * Wraps plain RequestOptions in a GlideRequestOptions before storing them, so builders created
     * from this manager start from options that pass GlideRequestBuilder's instanceof check.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
