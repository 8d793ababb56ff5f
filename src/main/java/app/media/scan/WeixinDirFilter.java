/*
 * Looks through a directory's entries for a subdirectory whose name is exactly 32 characters, and
 * writes that subdirectory's video folder path into the owning WeixinMedia.
 */
package app.media.scan;

import java.io.File;
import java.io.FileFilter;

class WeixinDirFilter implements FileFilter {
    final WeixinMedia owner;

    WeixinDirFilter(WeixinMedia owner) {
        this.owner = owner;
    }

    // A directory with a 32-character name holds the video folder
    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            String name = file.getName();
            if (name.length() == 32) {
                WeixinMedia weixinMedia = this.owner;
                // If several entries qualify, the last one listed wins. If none does, videoPath
                // keeps its previous value.
                weixinMedia.videoPath = file.getAbsolutePath() + "/video";
            }
        }
        // Returning false leaves the listing empty, because the filter is used only for its side
        // effect.
        return false;
    }
}
