package com.brivanix.kuaiya.ws.base.documentfile;

import app.base.file.FileUtils;

import java.io.File;

/**
 * Gives a DmTreeDocumentFile for paths on a removable volume and a plain File elsewhere.
 */
public class DocumentFileFactory {

    public static File fromPath(String path) {
        if (FileUtils.isDocumentFilePath(path)) {
            return new DmTreeDocumentFile(path);
        }
        return new File(path);
    }

    public static File fromPath(String dir, String name) {
        return fromPath(dir + File.separator + name);
    }
}
