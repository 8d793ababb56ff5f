/*
 * Writes one archive on a background thread. It opens a content-resolver stream for a
 * document-tree path or a plain file stream otherwise, wraps it in a ZipEntryWriter, and zips each
 * source through ZipUtil.zipEntry with a filter that skips the archive itself. The callback gets
 * action 1 with the path on any failure, or action 0 after the writer is closed on success.
 */
package app.archive;

import android.net.Uri;

import app.archive.callback.ExtractProgressListener;

import app.archive.stream.ZipEntryWriter;

import app.AppContext;
import app.base.file.cleanup.FileCleanup;

import com.brivanix.kuaiya.ws.base.documentfile.DmTreeDocumentFile;
import com.brivanix.kuaiya.ws.base.documentfile.DocumentFileSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

final class ZipWriteTask implements Runnable {
    final ExtractProgressListener callback;
    final String outputPath;
    final ZipRequest request;
    final boolean useDocumentTree;

    ZipWriteTask(boolean documentFile, String path, ZipRequest zipRequest, ExtractProgressListener listener) {
        this.useDocumentTree = documentFile;
        this.outputPath = path;
        this.request = zipRequest;
        this.callback = listener;
    }

    @Override
    public void run() {
        ZipEntryWriter writer = null;
        boolean failed = false;
        try {
            OutputStream outputStream;
            if (this.useDocumentTree) {
                File file = new File(this.outputPath);
                Uri uri = DmTreeDocumentFile.buildUri(DocumentFileSupport.getTreeUri(file), file);
                AppContext instance = AppContext.getInstance();
                outputStream = instance.getContext().getContentResolver().openOutputStream(uri);
            } else {
                outputStream = new FileOutputStream(new File(this.outputPath));
            }
            writer = new ZipEntryWriter(outputStream);
            Iterator it = this.request.sourceFiles.iterator();
            while (it.hasNext()) {
                File file3 = (File) it.next();
                // Each source goes in under its bare name at the archive root.
                ZipUtil.zipEntry(file3, writer, file3.getName(), new ExclusionFilterImpl(this));
            }
        } catch (Exception | Error e2) {
            // A file that fails to copy throws out of zipEntry and lands here, so the remaining
            // sources are not written.
            e2.printStackTrace();
            // This flag keeps the finally block from also reporting success.
            failed = true;
            if (this.callback != null) {
                this.callback.onResult(1, this.outputPath);
            }
        } finally {
            // The writer is closed on both paths, and before the success report, so action 0 comes
            // after the archive is closed; a close error is only logged.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception | Error e3) {
                    e3.printStackTrace();
                }
            }
            // After success only, reports action 0 and then scans the output path.
            if (this.callback != null && !failed) {
                this.callback.onResult(0, this.outputPath);
                FileCleanup.cleanup(this.outputPath);
            }
        }
    }
}
