/*
 * Writes folders and files into a zip stream. createZipFile picks a free archive name in the
 * output folder and hands the writing to a ZipWriteTask on the background executor, which calls
 * zipEntry for each source. zipEntry walks a tree depth first, writing a "name/" entry for each
 * folder before its children and copying each file in chunks. zipFiltered zips the chosen children
 * of one folder, or writes a lone folder entry when it has none.
 */
package app.archive;

import app.archive.callback.ExtractProgressListener;
import app.archive.callback.FileMatcher;

import app.archive.stream.ZipEntryWriter;

import app.base.executor.BackgroundExecutor;
import app.base.file.FileUtils;
import app.base.io.IoHelper;

import com.brivanix.kuaiya.ws.base.documentfile.DocumentFileFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    // --- Public zip API ---

    public static File createZipFile(ZipRequest request, ExtractProgressListener callback) {
        // Stays null if an exception comes before a name is found, and the caller then gets null.
        File zipFile = null;
        try {
            // Creates the output folder and any missing parents; an existing folder is left as it
            // is.
            new File(request.outputPath).mkdirs();
            int suffix = 0;
            String baseName;
            // Tries name.zip, then name_1.zip, name_2.zip and so on; with name.zip and name_1.zip
            // present, the loop stops at name_2.zip.
            while (true) {
                if (suffix != 0) {
                    baseName = request.zipName.concat("_").concat(String.valueOf(suffix));
                } else {
                    baseName = request.zipName;
                }
                String baseDir = request.outputPath;
                String fileName = baseName + ".zip";
                zipFile = DocumentFileFactory.fromPath(baseDir, fileName);
                if (!zipFile.exists()) {
                    break;
                }
                suffix++;
            }
            // For a document-tree path the empty file is made here, before ZipWriteTask opens a
            // stream to it through the content resolver.
            boolean needsTree = FileUtils.isDocumentFilePath(zipFile);
            if (needsTree) {
                zipFile.createNewFile();
            }
            String zipPath = zipFile.getAbsolutePath();
            // The archive is written asynchronously, so the returned file may still be empty or
            // partly written; the callback reports the end.
            BackgroundExecutor.getInstance().execute(new ZipWriteTask(needsTree, zipPath, request, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zipFile;
    }

    public static void zipWithNameFilter(File dir, ZipOutputStream out, String prefix) {
        zipFiltered(dir, out, prefix, new ZipDirFilter());
    }

    public static void zipVisible(File dir, ZipOutputStream out, String prefix) {
        zipFiltered(dir, out, prefix, new ZipFileFilter());
    }

    public static void zipFiltered(File dir, ZipOutputStream out, String prefix, FileFilter filter) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error, and like an empty folder that case writes
            // just the folder entry, so the folder still shows in the archive.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (filter.accept(file)) {
                        // No exclusion filter is passed, so each accepted child and everything
                        // below it is zipped.
                        zipEntry(file, out, prefix + "/" + file.getName(), null);
                    }
                }
            } else {
                try {
                    ZipEntry entry = new ZipEntry(prefix + "/");
                    out.putNextEntry(entry);
                    out.flush();
                    out.closeEntry();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void zipEntry(File file, ZipOutputStream out, String entryName, FileMatcher filter) {
        // An excluded folder is skipped with all its contents, since this check comes before the
        // recursion.
        if (filter != null && filter.isExcluded(file)) {
            return;
        }

        if (file.isDirectory()) {
            // The trailing slash marks a directory entry, and children are named under it: folder
            // docs holding a.txt gives docs/ and docs/a.txt.
            String dirName = entryName + "/";
            ZipEntry entry = new ZipEntry(dirName);
            try {
                if (out instanceof ZipEntryWriter) {
                    // the writer returns the entry name that prefixes the children
                    dirName = ((ZipEntryWriter) out).writeEntry(entry);
                } else {
                    out.putNextEntry(entry);
                }
                out.flush();
                out.closeEntry();
            } catch (Exception | Error e) {
                // A failed folder entry is only logged; its children are still tried.
                e.printStackTrace();
            }
            File[] files = file.listFiles();
            // An unreadable folder gives null here and keeps only its own entry.
            if (files != null) {
                int len = files.length;
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        File child = files[i];
                        zipEntry(child, out, dirName + child.getName(), filter);
                    }
                }
            }
        } else {
            // Paths that are neither a folder nor a regular file, such as one that no longer
            // exists, are skipped.
            if (!file.isFile()) {
                return;
            }
            BufferedInputStream input = null;
            try {
                ZipEntry entry2 = new ZipEntry(entryName);
                if (out instanceof ZipEntryWriter) {
                    ((ZipEntryWriter) out).writeEntry(entry2);
                } else {
                    out.putNextEntry(entry2);
                }
                input = new BufferedInputStream(new FileInputStream(file));
                // A fixed buffer, so a file of any size is copied piece by piece. For an empty file,
                // read returns -1 at once and the entry stays empty.
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = input.read(buffer);
                    // With a non-empty buffer, read returns at least one byte or -1, so the loop
                    // ends only at end of file.
                    if (read <= 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
                // A file that can't be read or written fails the whole archive, not an empty entry
                throw new RuntimeException(e);
            } finally {
                // The entry is closed even after a failure.
                try {
                    out.flush();
                    out.closeEntry();
                    IoHelper.instance.close(input);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
