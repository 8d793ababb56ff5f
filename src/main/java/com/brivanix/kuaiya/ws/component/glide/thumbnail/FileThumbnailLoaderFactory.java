/*
 * Glide factory for FileThumbnailLoader. build ignores the given MultiModelLoaderFactory and
 * creates a new loader on every call, with no state shared between them.
 */
package com.brivanix.kuaiya.ws.component.glide.thumbnail;

import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;

public class FileThumbnailLoaderFactory implements ModelLoaderFactory<File, Bitmap> {

    @Override
    public final ModelLoader<File, Bitmap> build(MultiModelLoaderFactory multiFactory) {
        return new FileThumbnailLoader();
    }

    // Nothing to release: each build makes a loader of its own.
    @Override
    public void teardown() {
    }
}
