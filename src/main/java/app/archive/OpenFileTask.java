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
            // Waits for the entry being written, so nothing is left behind the delete.
            try { this.parent.manager.unzipTask.join(); } catch (InterruptedException e) { e.printStackTrace(); }
            FileUtils.delete(this.parent.manager.unzipTask.getDestPath(), false);
        }
    }
}
