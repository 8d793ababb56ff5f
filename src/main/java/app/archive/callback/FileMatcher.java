package app.archive.callback;

import java.io.File;

/**
 * Decides which files are left out of an archive.
 */
public interface FileMatcher {
    boolean isExcluded(File file);
}
