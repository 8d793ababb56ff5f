/*
 * Accepts directory entries whose file name FileUtils.isPreviewable approves, and the directory
 * argument is not checked.
 */
package com.brivanix.kuaiya.web.ui.camera;

import java.io.File;
import java.io.FilenameFilter;

import app.base.file.FileUtils;

final class MediaFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File paramFile, String paramString) {
        return FileUtils.isPreviewable(paramString);
    }
}
