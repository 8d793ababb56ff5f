package com.brivanix.kuaiya.ws.component.glide.key;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

/**
 * Builds Glide cache keys from a file's absolute path plus its last-modified time, so a thumbnail
 * is re-decoded once the file changes.
 */
public class FileCacheKeys {

    public static Key fromFile(File file) {
        // Every null file maps to the same single key.
        if (file == null) {
            return new ObjectKey("".hashCode());
        }

        // The full joined string is kept, so different files map to different keys.
        return new ObjectKey(file.getAbsolutePath() + "|" + file.lastModified());
    }

    public static Key fromPath(String path) {
        return fromFile(new File(path));
    }
}
