// Stand-in for lib7z (com.hzy.lib7z), a native Android library that no registry serves for the JVM:
// hands on to Apache Commons Compress, which reads 7z archives.
package com.hzy.lib7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Z7Extractor {

    /** Writes every entry under outPath; 0 on success, else -1 after the callback's onError. */
    public static int extractFile(String filePath, String outPath, ExtractCallback callback) {
        try (SevenZFile archive = new SevenZFile(new File(filePath))) {
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                File target = new File(outPath, entry.getName());
                if (callback != null) {
                    callback.onProgress(entry.getName(), entry.getSize());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = archive.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
            return -1;
        }
    }
}
