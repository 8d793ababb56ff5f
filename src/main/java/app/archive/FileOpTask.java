/*
 * Deletes the extraction destination on the background executor once DismissAndCallbackTask finds
 * a cancel recorded for it.
 */
package app.archive;

import app.base.file.FileUtils;

class FileOpTask implements Runnable {
    final DismissAndCallbackTask parent;
    final String path;

    FileOpTask(DismissAndCallbackTask task, String str) {
        this.parent = task;
        this.path = str;
    }

    @Override
    public void run() {
        FileUtils.delete(this.path, false);
    }
}
