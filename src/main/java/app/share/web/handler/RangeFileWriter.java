/*
 * Writes the body of a Range reply: a regular file from the given offset to its end, or, when the
 * path is not a regular file, the whole folder as a zip under its own name. Offset 0 takes the
 * full-copy call instead of copyRange.
 */
package app.share.web.handler;

import app.base.file.FileUtils;
import app.archive.ZipUtil;
import app.archive.callback.FileMatcher;
import app.archive.stream.ZipEntryWriter;

import cz.msebera.android.httpclient.entity.ContentProducer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

final class RangeFileWriter implements ContentProducer {
    final File file;
    final long offset;

    RangeFileWriter(File file, long offset) {
        this.file = file;
        this.offset = offset;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        if (file.isFile()) {
            if (offset == 0) {
                FileUtils.copyFile(file, outputStream);
            } else {
                FileUtils.copyRange(offset, file, outputStream);
            }
        } else {
            ZipEntryWriter stream = new ZipEntryWriter(outputStream);
            ZipUtil.zipEntry(file, (ZipOutputStream) stream, this.file.getName(), (FileMatcher) null);
            stream.close();
        }
    }
}
