package app.media.scan;

import java.io.File;
import java.util.Comparator;

final class FileAgeComparator implements Comparator<File> {
    FileAgeComparator() {
    }

    // Newest files first
    @Override
    public int compare(File file1, File file2) {
        if (file2 == null) {
            return -1;
        }
        // Only identical absolute paths compare equal; files with equal modification times are
        // ordered by path.
        if (file1 == file2 || file1.getAbsolutePath().equals(file2.getAbsolutePath())) {
            return 0;
        }
        if (file1.lastModified() == file2.lastModified()) {
            return file1.getAbsolutePath().compareTo(file2.getAbsolutePath());
        }
        return file1.lastModified() < file2.lastModified() ? 1 : -1;
    }
}
