/*
 * Handles the web share's file operations: reading file details, renaming, deleting and receiving
 * multipart uploads. The rename, delete and upload paths first ask SdCardAuthorizer whether the
 * target needs authorization; if so, they answer 500 and open the StorageSource singleton instead
 * of changing anything. uploadFiles reads the request as a multipart stream in part order. A text
 * part sets the destination folder for the file parts that follow it, and each file part is
 * written under a non-clashing name. Each saved file is registered with StorageSource, passed to
 * FileCleanup, and may be handed to the APK installer depending on a privacy setting.
 */
package app.share.web.handler;

import android.net.Uri;
import android.text.TextUtils;

import app.base.file.FileUtils;
import app.base.file.cleanup.FileCleanup;
import app.layout.DateFormatter;
import app.file.storage.SdCardAuthorizer;
import app.core.webshare.AppContextHolder;
import app.webshare.paths.WebshareStoragePaths;
import app.settings.privacy.PrivacySettings;
import app.events.storage.StorageSource;
import app.http.response.JsonResponses;

import com.brivanix.kuaiya.ws.base.documentfile.DmTreeDocumentFile;
import com.brivanix.kuaiya.ws.base.documentfile.DocumentFileFactory;
import com.brivanix.kuaiya.ws.base.documentfile.DocumentFileSupport;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.install.InstallHelper;
import org.apache.commons.fileupload.MultipartStream;

import cz.msebera.android.httpclient.ConnectionClosedException;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FileOperationHandler {


    public static void getFileInfo(String path, int type, HttpResponse response){
        File file = new File(path);
        if (file.exists()) {
            JSONObject json = new JSONObject();
            try {
                json.put("name", file.getName());
                // "path" holds the parent directory, not the file's own path, and "time" is
                // formatted to the minute.
                json.put("path", file.getParent());
                json.put("time", DateFormatter.format(file.lastModified(), "yyyy-MM-dd HH:mm"));
                // Type 0 reports FileUtils.getSize of the file itself; any other type sums the
                // sizes returned by FileUtils.listFiles(file, 1).
                json.put("size", type == 0 ? FileUtils.getSize(file) : FileUtils.getTotalSize(FileUtils.listFiles(file, 1)));
                JsonResponses.writeJson(response, json);
            } catch (JSONException e) {
                response.setStatusCode(500);
                e.printStackTrace();
            }
        } else {
            response.setStatusCode(404);
        }
    }


    public static void renameFile(String path, String name, HttpResponse response){
        File file = new File(path);
        if (file.exists()) {

            // A name containing a separator, or equal to "." or "..", answers 403, which keeps the
            // renamed file in the same parent directory.
            if (name != null && (name.contains("/") || name.contains(File.separator) || name.equals("..") || name.equals("."))) {
                response.setStatusCode(403);
                return;
            }
            // The target is built as parent plus new name. If a file already exists at that
            // target, the answer is 403 and nothing is renamed.
            File newFile = new File(new File(path).getParent() + File.separator + name);
            if (newFile.exists()) {
                response.setStatusCode(403);
            } else {
                if (SdCardAuthorizer.needsAuth(file)) {
                    response.setStatusCode(500);
                    final StorageSource weServer = StorageSource.getInstance();
                    weServer.open();
                } else {
                    // Success needs two things: FileUtils.rename must return true, and the new
                    // file must exist after a 500 ms pause. Only then are both the old and the new
                    // path passed to FileCleanup.
                    boolean flag = false;
                    if (FileUtils.rename(file, newFile.getAbsolutePath())) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        flag = newFile.exists();
                        if (flag) {
                            FileCleanup.cleanup(file);
                            FileCleanup.cleanup(newFile);
                        }
                    }
                    response.setStatusCode(flag ? 200 : 500);
                }
            }
        } else {
            response.setStatusCode(404);
        }
    }


    public static void uploadFiles(HttpRequest request, HttpResponse response, HttpContext context, String path){
        File targetFile = null;
        try {
            // The cast requires an entity-enclosing request. The request's total content length is
            // kept for the StorageSource entry, not the size of each part.
            HttpEntity entitiy = ((HttpEntityEnclosingRequest) request).getEntity();
            long contentLength = entitiy.getContentLength();
            String contentType = request.getHeaders("Content-Type")[0].getValue();
            // The boundary is everything after the last "boundary=". For example,
            // "multipart/form-data; boundary=xyz" gives "xyz".
            String httpboundindex = contentType.substring(contentType.lastIndexOf("boundary=") + "boundary=".length());
            MultipartStream multipartStream = new MultipartStream(entitiy.getContent(), httpboundindex.getBytes(), 4096, null);
            // The target folder comes from a text part of the form, not from the path argument
            String folder = "";
            boolean nextPart = multipartStream.skipPreamble();
            while (nextPart) {
                String headerString = multipartStream.readHeaders();
                // Parts named "name" or "Filename" are skipped
                if (-1 == headerString.lastIndexOf("name=\"name\"") && -1 == headerString.lastIndexOf("name=\"Filename\"")) {
                    // A part without filename= is taken as the folder text. Its body is spooled to
                    // a temp file under the webshare root, read back with one read of up to 1024
                    // bytes, and the temp file is deleted in the finally block even if reading
                    // fails.
                    if (-1 == headerString.lastIndexOf("filename=")) {
                        byte[] bs = new byte[1024];
                        String fileString = File.createTempFile("part", ".txt", new File(WebshareStoragePaths.getWebshareRootPath())).getAbsolutePath();
                        int i;
                        try {
                            FileOutputStream outputStream = new FileOutputStream(new File(fileString));
                            try {
                                multipartStream.readBodyData(outputStream);
                                outputStream.flush();
                            } finally {
                                outputStream.close();
                            }
                            FileInputStream inputStream = new FileInputStream(new File(fileString));
                            try {
                                i = inputStream.read(bs);
                            } finally {
                                inputStream.close();
                            }
                        } finally {
                            new File(fileString).delete();
                        }
                        // An empty folder part resets folder to "", so the file parts after it go
                        // back to the inbox path.
                        if (i > 0) {
                            folder = new String(bs, 0, i);
                        } else {
                            folder = "";
                        }
                    } else {
                        // The filename is read from after filename= with the opening quote
                        // skipped, up to the next quote. For example, filename="a.txt" gives
                        // a.txt.
                        String filename = headerString.substring(headerString.lastIndexOf("filename=") + 9).substring(1);
                        filename = filename.substring(0, filename.indexOf("\""));
                        String dir;
                        // With no folder set, the inbox path for this filename is used. Otherwise
                        // the folder text is URL-decoded as UTF-8, so "%2Fsdcard%2FDownload"
                        // becomes "/sdcard/Download".
                        if (TextUtils.isEmpty(folder)) {
                            dir = WebshareStoragePaths.getInstance().getInboxPath2(filename);
                        } else {
                            dir = URLDecoder.decode(folder, "utf-8");
                        }

                        String childName = dir + "/" + filename;
                        File childFile = new File(childName);
                        if (childFile.exists()) {
                            // Split the name and the extension
                            String splited[] = new String[2];
                            boolean flag = false;
                            if (filename.contains(".")) {
                                splited[0] = filename.substring(0, filename.lastIndexOf("."));
                                splited[1] = filename.substring(filename.lastIndexOf(".") + 1);
                                flag = true;
                            } else {
                                splited[0] = filename;
                                splited[1] = "";
                            }
                            // A counter suffix is tried until a free name is found. If
                            // "report.pdf" exists, the code tries "report_1.pdf", then
                            // "report_2.pdf", and so on; "notes" becomes "notes_1".
                            int count = 1;
                            while (childFile.exists()) {
                                if (flag) {
                                    childName = dir + "/" + splited[0] + "_" + String.valueOf(count) + "." + splited[1];
                                } else {
                                    childName = dir + "/" + splited[0] + "_" + String.valueOf(count) + splited[1];
                                }
                                childFile = new File(childName);
                                count++;
                            }
                        }

                        // The authorization check uses the final, de-duplicated path. Returning
                        // here stops the loop, so any later parts are not read.
                        if (SdCardAuthorizer.needsAuth(childFile)) {
                            response.setStatusCode(500);
                            final StorageSource weServer = StorageSource.getInstance();
                            weServer.open();
                            return;
                        }

                        // A tree document file must be created before an output stream can be
                        // opened on its content URI; a plain file is opened directly through
                        // FileOutputStream.
                        childFile = DocumentFileFactory.fromPath(childName);
                        OutputStream os = null;
                        if (childFile instanceof DmTreeDocumentFile) {
                            childFile.createNewFile();
                            if (!childFile.exists()) {
                                response.setStatusCode(500);
                                return;
                            }
                            Uri uri = DmTreeDocumentFile.buildUri(DocumentFileSupport.getTreeUri(childFile), childFile);
                            os = AppContextHolder.getInstance().getApplication().getContentResolver().openOutputStream(uri);
                        } else {
                            os = new FileOutputStream(childFile);
                        }
                        StorageSource weServer = StorageSource.getInstance();
                        try {
                            // The entry is registered, and targetFile is recorded, before the body
                            // is read, so an interrupted transfer can still find the partial file
                            // in the catch block.
                            weServer.saveEntry(childFile.getName(), contentLength, childFile.getAbsolutePath());
                            targetFile = childFile;
                            multipartStream.readBodyData(os);
                            os.flush();
                        } finally {
                            os.close();
                        }
                        // Cleanup, writeFile and the install check run only after the stream has
                        // been closed, so they see the complete file.
                        FileCleanup.cleanup(childFile);
                        weServer.writeFile(childFile);
                        installApk(childFile);
                    }
                } else {
                    multipartStream.discardBodyData();
                }
                nextPart = multipartStream.readBoundary();
            }
        } catch (Exception e) {
            // Any failure answers 500. On ConnectionClosedException only the last file started is
            // deleted; files finished earlier in the same request stay.
            e.printStackTrace();
            response.setStatusCode(500);
            if (e instanceof ConnectionClosedException) {
                if (targetFile != null) {
                    FileUtils.delete(targetFile, true);
                }
            }
        }
    }

    // =======================
    // 私有方法类
    // =======================

    private static void installApk(File path) {
        // The installer is called only when the name counts as an APK for FileUtils and the
        // auto-open privacy setting is on. It is given the activity from
        // ActivityTracker.getBaseActivity.
        boolean flag = FileUtils.isApk(path.getName());
        boolean autoOpenAPK = PrivacySettings.getInstance().isAutoOpenApk();
        if (flag && autoOpenAPK) {
            InstallHelper.installApk(path, ActivityTracker.getBaseActivity());
        }
    }

    public static void deleteFiles(String path, boolean allChild, boolean inner, HttpResponse response){
        File file = new File(path);
        if (file.exists()) {
            if (SdCardAuthorizer.needsAuth(file)) {
                response.setStatusCode(500);
                final StorageSource weServer = StorageSource.getInstance();
                weServer.open();
            } else {
                // allChild is checked first and deletes every child from FileUtils.getFiles(file,
                // 1). inner deletes the children from mode 3, and with neither flag set the path
                // itself is deleted recursively.
                if (allChild) {
                    File[] files = FileUtils.getFiles(file, 1);
                    for (File child : files) {
                        FileUtils.delete(child, true);
                    }
                } else if (inner) {
                    File[] files = FileUtils.getFiles(file, 3);
                    for (File child : files) {
                        FileUtils.delete(child, true);
                    }
                } else {
                    FileUtils.delete(file, true);
                }
                // 200 is set once the chosen deletes have run.
                response.setStatusCode(200);
            }
        }
    }
}
