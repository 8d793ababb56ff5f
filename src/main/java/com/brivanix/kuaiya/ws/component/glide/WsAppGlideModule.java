/*
 * Configures Glide for the whole app: smaller memory pools when NetworkChecker.isLowRamDevice
 * reports true, a 50 MB disk cache in the app's cache dir, ARGB_8888 as the default decode format,
 * and two loaders that take precedence for File and WebPModel loads to Bitmap. Manifest module
 * parsing is turned off.
 */
package com.brivanix.kuaiya.ws.component.glide;

import android.content.Context;
import android.graphics.Bitmap;

import app.log2.Logger;
import app.system.NetworkChecker;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.brivanix.kuaiya.ws.component.glide.thumbnail.FileThumbnailLoaderFactory;
import com.brivanix.kuaiya.ws.component.glide.webp.WebPModel;
import com.brivanix.kuaiya.ws.component.glide.webp.WebPModelLoaderFactory;

import java.io.File;

public final class WsAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    /**
     * Builds the same folder path InternalCacheDiskCacheFactory uses by default under
     * getCacheDir(), since no folder name is given there.
     */
    public static String getDiskCacheDir(Context context) {
        return context.getCacheDir() + File.separator + "image_manager_disk_cache";
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (NetworkChecker.isLowRamDevice(context)) {
            MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);
            // One screen's worth each for the memory cache and the bitmap pool, plus a 1 MB
            // (1,048,576 byte) array pool.
            calculatorBuilder.setMemoryCacheScreens(1.0f);
            calculatorBuilder.setBitmapPoolScreens(1.0f);
            calculatorBuilder.setArrayPoolSize(1024 * 1024);
            builder.setMemorySizeCalculator(calculatorBuilder.build());
            Logger.logDebug("WsAppGlideModule", "low memory cache size");
        }

        // 50 * 1024 * 1024 = 52,428,800 bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 50 * 1024 * 1024));

        builder.setDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide then skips reading modules declared in AndroidManifest.xml.
        return false;
    }


    @Override
    public void registerComponents(Context context, Glide glide,
                                       Registry registry) {
        // prepend puts these factories ahead of the registered ones, so they are tried first for
        // their model and resource types.
        registry.prepend(File.class, Bitmap.class, new FileThumbnailLoaderFactory());
        registry.prepend(WebPModel.class, Bitmap.class, new WebPModelLoaderFactory(context));
    }
}
