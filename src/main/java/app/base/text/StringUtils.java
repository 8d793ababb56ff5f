package app.base.text;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.layout.DateFormatter;

/**
 * Text shown under a media file's name.
 */
public class StringUtils {

    /**
     * The play length of the media file at path (mm:ss), or "" when it cannot be read. Reads the
     * file, so it runs off the main thread.
     */
    public static String toDisplayText(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                return "";
            }
            return DateFormatter.format(Long.parseLong(duration));
        } catch (Exception | Error e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
