/*
 * Builds a zip of one folder lazily, when the HTTP entity is written. plain selects zipVisible,
 * otherwise flat selects zipWithNameFilter, otherwise zipEntry runs with no matcher; in each case
 * the top entry takes the folder's own name, and the stream is closed after that single call.
 */
package app.share.web.handler;

import app.archive.ZipUtil;
import app.archive.callback.FileMatcher;
import app.archive.stream.ZipEntryWriter;

import cz.msebera.android.httpclient.entity.ContentProducer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

final class ZipFileWriter implements ContentProducer {
    final boolean plain;
    final File file;
    final boolean flat;

    ZipFileWriter(boolean plain, File file, boolean flat) {
        this.plain = plain;
        this.file = file;
        this.flat = flat;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        ZipEntryWriter stream = new ZipEntryWriter(outputStream);
        if (plain) {
            ZipUtil.zipVisible(file, stream, this.file.getName());
        } else if (flat) {
            ZipUtil.zipWithNameFilter(file, stream, this.file.getName());
        } else {
            ZipUtil.zipEntry(file, (ZipOutputStream) stream, this.file.getName(), (FileMatcher) null);
        }
        stream.close();
    }
}
