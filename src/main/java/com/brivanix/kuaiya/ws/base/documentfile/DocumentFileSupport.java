package com.brivanix.kuaiya.ws.base.documentfile;

import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import app.base.storage.StorageManager;

import java.io.File;

/**
 * A removable storage volume, written through the document tree the user granted (from Android 5
 * on). uuid is the volume id that document ids start with, e.g. "1234-ABCD" for
 * /storage/1234-ABCD.
 */
public class DocumentFileSupport {
    static final String AUTHORITY = "com.android.externalstorage.documents";

    public static final boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public final String uuid;
    final String rootPath;

    private DocumentFileSupport(String rootPath) {
        this.rootPath = rootPath;
        this.uuid = new File(rootPath).getName();
    }

    /**
     * The removable volume holding the path, or null for the built-in storage and other places.
     */
    public static DocumentFileSupport fromPath(String path) {
        for (String root : StorageManager.getInstance().getSdcardPaths()) {
            if (path.equals(root) || path.startsWith(root + File.separator)) {
                return new DocumentFileSupport(root);
            }
        }
        return null;
    }

    public static DocumentFileSupport fromVolumeId(String id) {
        for (String root : StorageManager.getInstance().getSdcardPaths()) {
            if (new File(root).getName().equals(id)) {
                return new DocumentFileSupport(root);
            }
        }
        return null;
    }

    /**
     * The tree Uri of the volume root that holds the file, or null when it is on no removable
     * volume.
     */
    public static Uri getTreeUri(File file) {
        DocumentFileSupport volume = fromPath(file.getAbsolutePath());
        if (volume == null) {
            return null;
        }
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, volume.uuid + ":");
    }
}
