package com.brivanix.kuaiya.ws.component.glide;

import android.content.Context;
import android.graphics.Bitmap;

import app.log2.Logger;
import app.system.NetworkChecker;

import com.bumptech.glide.Registry;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.b.g_2;
import com.bumptech.glide.load.engine.b.j;
import com.brivanix.kuaiya.ws.component.glide.loader.file.FileThumbnailLoaderFactory;
import com.brivanix.kuaiya.ws.component.glide.webp.WebPModel;
import com.brivanix.kuaiya.ws.component.glide.webp.WebPModelLoaderFactory;

import java.io.File;

public final class WsAppGlideModule extends com.bumptech.glide.c.a_2 {

    /**
     * Gives the app cache directory plus a fixed folder, for example
     * "<cacheDir>/image_manager_disk_cache".
     */
    public static String getDiskCacheDir(Context context) {
        return context.getCacheDir() + File.separator + "image_manager_disk_cache";
    }

    @Override
    public void a(Context context, f_2 builder) {
        // These three calls run only on devices NetworkChecker reports as low memory. 1024 * 1024
        // is 1,048,576.
        if (NetworkChecker.isLowRamDevice(context)) {
            j.a_2 calculatorBuilder = new j.a_2(context);
            calculatorBuilder.b(1.0f);
            calculatorBuilder.a(1.0f);
            calculatorBuilder.a(1024 * 1024);
            builder.a(calculatorBuilder.a());
            Logger.logDebug("WsAppGlideModule", "low memory cache size");
        }

        // 50 * 1024 * 1024 is 52,428,800 bytes and is applied on every device.
        builder.a(new g_2(context, 50 * 1024 * 1024));

        // Prefers 32-bit ARGB_8888 decoding for all requests by default.
        builder.a(new com.bumptech.glide.request.g_2().a(DecodeFormat.PREFER_ARGB_8888));
    }

    @Override
    public boolean a() {
        return false;
    }


    @Override
    public void a(Context context, e_2 glide,
                                       Registry registry) {
        // Pairs File and WebPModel inputs with Bitmap output through the two factories. Only the
        // WebP factory receives the context.
        registry.b(File.class, Bitmap.class, new FileThumbnailLoaderFactory());
        registry.b(WebPModel.class, Bitmap.class, new WebPModelLoaderFactory(context));
    }
}
