/*
 * Accepts a directory entry only when FileUtils.isGif accepts its name. The parent directory
 * argument is not used.
 */
package com.brivanix.kuaiya.web.ui.gif;

import java.io.File;
import java.io.FilenameFilter;

import app.base.file.FileUtils;

final class GifFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File file, String s) {
        return FileUtils.isGif(s);
    }
}
