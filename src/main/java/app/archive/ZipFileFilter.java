package app.archive;

import app.base.file.FileUtils;

import java.io.File;
import java.io.FileFilter;

final class ZipFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        // Accepts a child exactly when FileUtils.isFileEntry does.
        return FileUtils.isFileEntry(file);
    }
}
