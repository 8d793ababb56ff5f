/*
 * Reads one still frame from a GIF file through GifDrawable. It returns null when the file is
 * null, missing or cannot be decoded, and the String overload wraps the path in a File first.
 */
package app.gif;

import android.graphics.Bitmap;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class GifFrames {

    public static Bitmap loadFrame(File file) {
        GifDrawable gifDrawable = null;
        if (file != null && file.exists()) {

            try {
                gifDrawable = new GifDrawable(file);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (gifDrawable == null) {
            return null;
        }
        try {
            return gifDrawable.getCurrentFrame();
        } finally {
            // Recycling in finally frees the drawable even if getCurrentFrame throws.
            gifDrawable.recycle();
        }
    }

    public static Bitmap loadFrame(String filepath) {
        return loadFrame(new File(filepath));
    }
}
