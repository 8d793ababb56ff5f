package lib.core.common.base.res.image.size;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.List;

/**
 * A frame size that holds every picture of a list: the widest width and the tallest height, read
 * from the files' bounds without decoding them.
 */
public class ImageSize {
    public final int width;
    public final int height;

    private ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * When no file can be read, the given area is the size.
     */
    public static ImageSize create(List<File> files, int defaultWidth, int defaultHeight) {
        int width = 0;
        int height = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        for (File file : files) {
            options.outWidth = 0;
            options.outHeight = 0;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            width = Math.max(width, options.outWidth);
            height = Math.max(height, options.outHeight);
        }
        if (width <= 0 || height <= 0) {
            return new ImageSize(defaultWidth, defaultHeight);
        }
        return new ImageSize(width, height);
    }
}
