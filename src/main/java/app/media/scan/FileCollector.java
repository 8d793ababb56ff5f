package app.media.scan;

import app.base.file.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.TreeSet;

/**
 * Adds files whose names pass FileUtils.isSupportedFile into the caller's set.
 */
final class FileCollector implements FileFilter {
    final TreeSet files;

    FileCollector(TreeSet set) {
        this.files = set;
    }

    // Collects matching files itself; the listing result is not used
    @Override
    public boolean accept(File path) {
        if (FileUtils.isSupportedFile(path.getName())) {
            this.files.add(path);
        }
        return false;
    }
}
