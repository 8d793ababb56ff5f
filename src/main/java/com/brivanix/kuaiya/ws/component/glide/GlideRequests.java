package com.brivanix.kuaiya.ws.component.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.manager.i;
import com.bumptech.glide.n;
import com.bumptech.glide.request.g_2;

import java.io.File;

/**
 * Request manager that hands out GlideRequestBuilder instances.
 */
public class GlideRequests extends n {

    public GlideRequests(@NonNull e_2 glide,
                         @NonNull i lifecycle,
                         @NonNull com.bumptech.glide.manager.n treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> b() {
        // These casts hold only if the base methods return a GlideRequestBuilder.
        return (GlideRequestBuilder<Drawable>) super.b();
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Builds the subclass directly for every resource class.
        return new GlideRequestBuilder<>(d, this, resourceClass, e);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Bitmap> a() {
        return (GlideRequestBuilder<Bitmap>) super.a();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadPath(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.a(file);
    }

    @Override
    protected void a(@NonNull g_2 options) {
        // Options of any other type are wrapped in a new GlideRequestOptions first, so the base
        // call always receives this subclass.
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            super.a(new GlideRequestOptions().a(options));
        }
    }
}
