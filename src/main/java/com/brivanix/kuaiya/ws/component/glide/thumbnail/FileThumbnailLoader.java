/*
 * Turns a local File into a Bitmap thumbnail for Glide. handles accepts images, audio, video and
 * APKs, and buildLoadData pairs a cache key from FileCacheKeys with a ThumbnailFetcher. Glide then
 * calls loadData on that fetcher, which picks a generator by file type and scales most results to
 * the requested size. It reports either the bitmap or the thrown exception through the callback.
 */
package com.brivanix.kuaiya.ws.component.glide.thumbnail;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import app.base.image.BitmapUtils;
import app.sdk.common.lib.core.config.AppFileConfig;
import app.base.file.FileUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.glide.key.FileCacheKeys;

import java.io.File;

public class FileThumbnailLoader implements ModelLoader<File, Bitmap> {

    FileThumbnailLoader() {
    }

    @Override
    public ModelLoader.LoadData<Bitmap> buildLoadData(File file, int width, int height, Options options) {
        // The key is built from the absolute path and the modification time, so a file changed on
        // disk gets a new key and is not served from an old cache entry.
        return new ModelLoader.LoadData<>(
                FileCacheKeys.fromFile(file),
                new ThumbnailFetcher(file, width, height));
    }

    @Override
    public boolean handles(File file) {
        return FileUtils.isImage(file)
                || FileUtils.isAudio(file)
                || FileUtils.isVideo(file)
                || FileUtils.isApk(file);
    }

    private static final class ThumbnailFetcher implements DataFetcher<Bitmap> {
        private final File file;
        private int width;
        private int height;
        private Bitmap bitmap;

        ThumbnailFetcher(File file, int width, int height) {
            this.file = file;
            this.width = width;
            this.height = height;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Bitmap> callback) {
            // Only APK icons skip resizing. If no branch matches, bitmap stays null, and
            // resizeBitmap passes that null on to onDataReady.
            boolean needResize = true;
            try {
                // Checks run in the same order as in handles, so a file matching several types
                // takes the first branch.
                if (FileUtils.isImage(file)) {
                    bitmap = BitmapUtils.getImageThumbnail(file.getAbsolutePath(), width, height, false, false);
                } else if (FileUtils.isAudio(file)) {
                    bitmap = BitmapUtils.getAudioThumbnail(file.getAbsolutePath());
                } else if (FileUtils.isVideo(file)) {
                    bitmap = BitmapUtils.getVideoThumbnail(file.getAbsolutePath(), width, height);
                } else if (FileUtils.isApk(file)) {
                    bitmap = AppInfo.getApkIcon(file.getAbsolutePath());
                    needResize = false;
                }

                if (needResize) {
                    bitmap = resizeBitmap(bitmap, width, height);
                }
            } catch (Exception e) {
                callback.onLoadFailed(e);
                return;
            }

            callback.onDataReady(bitmap);
        }

        /**
         * Empty because all the work finishes inside loadData before it returns, so nothing is
         * left running to stop.
         */
        @Override
        public void cancel() {

        }

        /**
         * Nothing is held open after loadData returns, so there is nothing to release.
         */
        @Override
        public void cleanup() {

        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        private Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
            // A null bitmap, or one already at exactly the requested size, is returned unchanged.
            if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                // In secret mode, files under the app's root path keep their generated size, and
                // every other case is cropped. extractThumbnail scales the bitmap and then keeps
                // its centre. For example, a 400x300 bitmap asked for at 100x100 is scaled to
                // about 133x100, and its middle 100x100 is kept. OPTIONS_RECYCLE_INPUT recycles
                // the source bitmap.
                if (!AppInfo.isSecretMode() ||
                        !file.getAbsolutePath().startsWith(AppFileConfig.getInstance().getRootPath())) {
                    // extract the middle bitmap
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }

            return bitmap;
        }

        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }
    }
}
