package com.brivanix.kuaiya.ws.component.gif_generator.generator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.base.executor.BackgroundExecutor;
import app.base.file.cleanup.FileCleanup;
import app.core.AppStrings;
import lib.core.common.base.res.image.size.ImageSize;
import shared.lib.android.common.module.gif.event.GifCreateNotifier;

/**
 * Makes an animated GIF from pictures, one frame per picture in the given order, each shown for
 * the chosen speed in milliseconds. The file is written into the given folder behind a progress
 * dialog whose cancel button stops the work and removes the partial file.
 */
public class GifGenerator {

    // Longest side of the frames
    private static final int MAX_SIDE = 640;

    public static void generate(Activity activity, List<File> files, int speed, String dirPath,
                                OnGenerateListener listener) {
        GenerateTask task = new GenerateTask(new ArrayList<>(files), speed, dirPath, listener);
        DmProgressDialog.DmProgressDialogBuilder builder = new DmProgressDialog.DmProgressDialogBuilder(activity);
        builder.setCancelable(false);
        builder.setDescriptionRes(R.string.gif_generating);
        builder.setCancelButton(AppStrings.comm_cancel, new CancelClickListener(task));
        task.dialog = builder.show();
        BackgroundExecutor.getInstance().execute(task);
    }

    /**
     * Writes the file; the result reaches the listener on the main thread.
     */
    static File write(List<File> files, int speed, String dirPath, GenerateTask task) throws Exception {
        ImageSize size = ImageSize.create(files, MAX_SIDE, MAX_SIDE);
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(size.width, size.height));
        int width = Math.max(1, Math.round(size.width * scale));
        int height = Math.max(1, Math.round(size.height * scale));

        File gif = new File(dirPath, System.currentTimeMillis() + ".gif");
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        OutputStream out = new BufferedOutputStream(new FileOutputStream(gif));
        boolean written = false;
        try {
            GifEncoder encoder = new GifEncoder(out, width, height, speed);
            for (File file : files) {
                if (task.cancelled) {
                    break;
                }
                canvas.drawColor(Color.BLACK);
                Bitmap picture = decode(file, width, height);
                if (picture != null) {
                    // Fitted into the frame, centred
                    float fit = Math.min(width / (float) picture.getWidth(), height / (float) picture.getHeight());
                    float w = picture.getWidth() * fit;
                    float h = picture.getHeight() * fit;
                    RectF dst = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
                    canvas.drawBitmap(picture, null, dst, paint);
                    picture.recycle();
                }
                encoder.addFrame(frame);
            }
            encoder.finish();
            out.flush();
            written = true;
        } finally {
            if (!written) {
                gif.delete();
            }
            out.close();
            frame.recycle();
        }
        if (task.cancelled) {
            gif.delete();
            return null;
        }
        FileCleanup.cleanup(gif);
        return gif;
    }

    // Decoded at the smallest power-of-two step that still covers the frame
    private static Bitmap decode(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    static class GenerateTask implements Runnable {
        final List<File> files;
        final int speed;
        final String dirPath;
        final OnGenerateListener listener;
        final Handler handler = new Handler(Looper.getMainLooper());
        DmProgressDialog dialog;
        volatile boolean cancelled;

        GenerateTask(List<File> files, int speed, String dirPath, OnGenerateListener listener) {
            this.files = files;
            this.speed = speed;
            this.dirPath = dirPath;
            this.listener = listener;
        }

        @Override
        public void run() {
            File gif = null;
            try {
                gif = write(files, speed, dirPath, this);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            if (!cancelled) {
                handler.post(new FinishRunnable(this, gif != null));
            }
        }
    }

    static class FinishRunnable implements Runnable {
        final GenerateTask task;
        final boolean success;

        FinishRunnable(GenerateTask task, boolean success) {
            this.task = task;
            this.success = success;
        }

        @Override
        public void run() {
            if (task.dialog != null && task.dialog.isShowing()) {
                task.dialog.dismiss();
            }
            if (task.listener == null) {
                return;
            }
            if (success) {
                GifCreateNotifier.getInstance().notifyGifCreated();
                task.listener.onFinish();
            } else {
                task.listener.onCancel();
            }
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final GenerateTask task;

        CancelClickListener(GenerateTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            // The dialog has dismissed itself; the task stops before its next frame.
            task.cancelled = true;
            if (task.listener != null) {
                task.listener.onCancel();
            }
        }
    }
}
