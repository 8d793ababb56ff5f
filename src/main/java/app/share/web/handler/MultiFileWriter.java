/*
 * Streams several files or folders into one zip as the HTTP body is written. Each path is
 * URL-decoded, skipped if empty or missing, given a unique top-level entry name, and zipped by one
 * of three ZipUtil routines chosen by the plain and flat flags, with plain winning when both are
 * set.
 */
package app.share.web.handler;

import android.text.TextUtils;

import app.archive.ZipUtil;
import app.archive.callback.FileMatcher;
import app.archive.stream.ZipEntryWriter;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import cz.msebera.android.httpclient.entity.ContentProducer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

final class MultiFileWriter implements ContentProducer {
    final String[] paths;
    final boolean renameApk;
    final boolean plain;
    final boolean flat;

    MultiFileWriter(String[] paths, boolean renameApk, boolean plain, boolean flat) {
        this.paths = paths;
        this.renameApk = renameApk;
        this.plain = plain;
        this.flat = flat;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        List<String> existed = new ArrayList<>();
        ZipEntryWriter stream = new ZipEntryWriter(outputStream);
        for (String path : paths) {
            String decode = URLDecoder.decode(path, "UTF-8");
            if (!TextUtils.isEmpty(decode)) {
                File file = new File(decode);
                if (file.exists()) {
                    String name = file.getName();
                    // Renaming happens before the uniqueness check, so two apks with the same
                    // label also get counters.
                    if (name.endsWith(".apk") && renameApk) {
                        name = AppInfo.getAppLabel(file) + ".apk";
                    }
                    // Add a counter before the first dot until the entry name is unique
                    int i = 1;
                    String outName = name;
                    // Example: three files named a.tar.gz become a.tar.gz, a_1.tar.gz and
                    // a_2.tar.gz, because the counter goes in at the first dot of the original
                    // name.
                    while (existed.contains(outName)) {
                        if (name.contains(".")) {
                            int idx = name.indexOf(".");
                            outName = name.substring(0, idx) + "_" + i + name.substring(idx);
                        } else {
                            outName = name + "_" + i;
                        }
                        i++;
                    }
                    // Each final name is recorded so later paths are compared against it.
                    existed.add(outName);
                    if (plain) {
                        ZipUtil.zipVisible(file, stream, outName);
                    } else if (flat) {
                        ZipUtil.zipWithNameFilter(file, stream, outName);
                    } else {
                        ZipUtil.zipEntry(file, (ZipOutputStream) stream, outName, (FileMatcher) null);
                    }
                }
            }
        }
        // Closed only after the loop, so every path lands in a single archive on the one output
        // stream.
        stream.close();
    }
}
