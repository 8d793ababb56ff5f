package app.archive;

import app.base.file.FileUtils;

class OpenFileTask implements Runnable {
    final CancelClickListener parent;

    OpenFileTask(CancelClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        // unzipTask may be null if extraction never started, and then nothing is deleted.
        if (this.parent.manager.unzipTask != null) {
            FileUtils.delete(this.parent.manager.unzipTask.getDestPath(), false);
        }
    }
}
