/*
 * Excludes the archive being written, so a source folder that holds it does not zip it into
 * itself, then defers to the request's own filter if one is set.
 */
package app.archive;

import app.archive.callback.FileMatcher;

import java.io.File;

class ExclusionFilterImpl implements FileMatcher {
    final ZipWriteTask task;

    ExclusionFilterImpl(ZipWriteTask task) {
        this.task = task;
    }

    @Override
    public boolean isExcluded(File file) {
        if (file.getAbsolutePath().equals(this.task.outputPath)) {
            return true;
        }
        if (this.task.request.filter == null || !this.task.request.filter.isExcluded(file)) {
            return false;
        }
        return true;
    }
}
