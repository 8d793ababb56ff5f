package com.brivanix.kuaiya.ws.base.documentfile;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.AppContext;
import app.base.file.FileUtils;

import java.io.File;

/**
 * A file on a removable volume. Reads go through File; creating and deleting go through the
 * document tree, since the app cannot write there directly.
 */
public class DmTreeDocumentFile extends File {

    public DmTreeDocumentFile(String path) {
        super(path);
    }

    /**
     * The document Uri of the file inside the tree, e.g. "1234-ABCD:DCIM/a.jpg" for
     * /storage/1234-ABCD/DCIM/a.jpg.
     */
    public static Uri buildUri(Uri treeUri, File file) {
        DocumentFileSupport volume = DocumentFileSupport.fromPath(file.getAbsolutePath());
        String relative = file.getAbsolutePath().substring(volume.rootPath.length());
        if (relative.startsWith(File.separator)) {
            relative = relative.substring(1);
        }
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, volume.uuid + ":" + relative);
    }

    private static ContentResolver resolver() {
        return AppContext.getInstance().getContext().getContentResolver();
    }

    private boolean createDocument(String mimeType) {
        try {
            File parent = getParentFile();
            Uri parentUri = buildUri(DocumentFileSupport.getTreeUri(parent), parent);
            return DocumentsContract.createDocument(resolver(), parentUri, mimeType, getName()) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public File getParentFile() {
        String parent = getParent();
        return parent == null ? null : new DmTreeDocumentFile(parent);
    }

    @Override
    public boolean createNewFile() {
        if (exists()) {
            return false;
        }
        return createDocument(FileUtils.getMimeType(getName()));
    }

    @Override
    public boolean mkdir() {
        if (exists()) {
            return false;
        }
        return createDocument(DocumentsContract.Document.MIME_TYPE_DIR);
    }

    @Override
    public boolean mkdirs() {
        if (exists()) {
            return false;
        }
        File parent = getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return mkdir();
    }

    @Override
    public boolean delete() {
        try {
            return DocumentsContract.deleteDocument(resolver(), buildUri(DocumentFileSupport.getTreeUri(this), this));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
