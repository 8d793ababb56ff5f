/*
 * Handles file info, download, upload, rename and delete under /v1/mobiles/storages/files for
 * session clients. `FileOperationHandler` and `FileResponder` do the file work, and
 * `StorageSource` is notified after each action. A GET download covers either one file by path or
 * a batch: a GET carrying paths stores them in `FileResponder` under a new timestamp and returns
 * it as JSON, and a later GET carrying that timestamp streams them as a zip.
 */
package app.http.handler.routes;

import android.text.TextUtils;

import app.events.storage.StorageSource;
import app.http.handler.base.ResourceHandler;
import app.http.response.JsonResponses;
import app.share.web.handler.FileOperationHandler;
import app.share.web.handler.FileResponder;
import app.webshare.http.params.FormParams;
import app.webshare.http.params.RequestParams;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class StorageFilesHandler extends ResourceHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        super.handle(request, response, context);
    }

    @Override
    protected void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        if (rawUri.startsWith("/v1/mobiles/storages/files/info")) {
            RequestParams params = new RequestParams(request);
            String rawPath = params.getParameter("path");
            // type must be numeric. A missing or bad value throws outside any local catch, and the
            // base handler answers 500.
            FileOperationHandler.getFileInfo(rawPath,
                    Integer.parseInt(params.getParameter("type")), response);
            StorageSource.getInstance().flush();
        } else {
            try {
                RequestParams params = new RequestParams(request);
                String file = params.getParameter("path");
                String timestamp = params.getParameter("timestamp");
                String paths = params.getParameter("paths");

                // Each of the three flags is dereferenced with `equals`, so a null from
                // `getParameter` throws and the catch below answers 500.
                boolean isApp = params.getParameter("isapp").equals("1");
                boolean isImageFolder = params.getParameter("isimagefolder")
                        .equals("1");
                boolean isVideoFolder = params.getParameter("isvideofolder")
                        .equals("1");

                // The mode is chosen by which parameter is non-empty, checked in the order path,
                // timestamp, paths. For example, a request carrying both path and paths is served
                // as a single-file download.
                if (!TextUtils.isEmpty(file)) {
                    FileResponder.serveFileWithOptions(file, isApp,
                            isImageFolder, isVideoFolder, request, response);

                    if (isImageFolder) {
                        StorageSource.getInstance().addValue(file);
                    } else if (isVideoFolder) {
                        StorageSource.getInstance().updateValue(file);
                    } else {
                        StorageSource.getInstance().removeValue(file);
                    }
                } else if (!TextUtils.isEmpty(timestamp)) {
                    // Download of paths registered earlier under this timestamp
                    String[] downloadPaths
                            = FileResponder.getSharedPaths(
                            Long.parseLong(timestamp));

                    // The zip options come from the share state saved by the earlier paths
                    // request. The exception is `isVideoFolder` below, which is read from the
                    // current query.
                    boolean isSingleZip = FileResponder.isShareSingle();
                    boolean isMerge = FileResponder.isShareRecursive();

                    FileResponder.serveZipOfPaths(downloadPaths,
                            FileResponder.isShareActive(), isSingleZip, isMerge,
                            request, response);

                    // `StorageSource` is cleared first; the paths are then added, updated or
                    // removed depending on single-zip mode and the video flag.
                    StorageSource.getInstance().clear();
                    if (isSingleZip) {
                        StorageSource.getInstance()
                                .addKeys(downloadPaths);
                    } else if (isVideoFolder) {
                        StorageSource.getInstance()
                                .updateKeys(downloadPaths);
                    } else {
                        StorageSource.getInstance()
                                .removeKeys(downloadPaths);
                    }
                } else if (!TextUtils.isEmpty(paths)) {
                    // The current time in milliseconds becomes the key the client sends back, e.g.
                    // a returned {"timestamp":T} must come back as ?timestamp=T.
                    long timeStamp = System.currentTimeMillis();
                    FileResponder.setShareState(timeStamp, paths, isApp,
                            isImageFolder, isVideoFolder);

                    JSONObject json = new JSONObject();
                    json.put("timestamp", timeStamp);
                    JsonResponses.writeJson(response, json);
                } else {
                    response.setStatusCode(400);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response.setStatusCode(500);
            }
        }
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/storages/files";
    }

    @Override
    protected void onPost(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        // Upload parsing and the response are left entirely to `FileOperationHandler`, which
        // receives the raw URI.
        FileOperationHandler.uploadFiles(request, response, context, rawUri);
    }

    @Override
    protected void onPut(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        try {
            // The old name is the URL-decoded last URI segment, and the new name comes from the
            // form field newname. Only action 0 calls `renameFile`; any other number gives 400,
            // and a non-numeric action gives 500.
            String oldName = rawUri.substring(rawUri.lastIndexOf("/") + 1);
            oldName = URLDecoder.decode(oldName, "UTF-8");
            FormParams params = new FormParams(request);
            int action = Integer.parseInt(params.getParameter("action"));
            if (action == 0) {
                String newName = params.getParameter("newname");
                FileOperationHandler.renameFile(oldName, newName, response);
                StorageSource.getInstance().reset();
            } else {
                response.setStatusCode(400);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatusCode(500);
        }
    }

    @Override
    protected void onDelete(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        try {
            RequestParams params = new RequestParams(request);
            boolean isImageFolder = params.getParameter("isimagefolder")
                    .equals("1");
            boolean isVideoFolder = params.getParameter("isvideofolder")
                    .equals("1");

            // Last path segment holds a comma-separated list of encoded paths
            int questionMarkIndex = rawUri.indexOf("?");
            // A "?" at index 0 counts as no query, and the segment then runs to the end of the
            // URI. Splitting before decoding lets an encoded comma stay inside one path, e.g.
            // ".../files/a%2Cb,c?isimagefolder=0" yields "a,b" and "c".
            int paramsEnd = questionMarkIndex > 0
                    ? questionMarkIndex : rawUri.length();
            String paramsStr = rawUri.substring(
                    rawUri.lastIndexOf("/") + 1, paramsEnd);

            String[] foldersPaths = paramsStr.split(",");
            // Each path is deleted and then flagged in `StorageSource` in turn. A failure partway
            // leaves the earlier deletions done and answers 500.
            for (String path : foldersPaths) {
                path = URLDecoder.decode(path, "utf-8");
                FileOperationHandler.deleteFiles(path, isImageFolder,
                        isVideoFolder, response);
                StorageSource.getInstance()
                        .setFlag(path, isImageFolder, isVideoFolder);
            }

            // 200 is set after the loop, overriding any status that `deleteFiles` set for
            // individual paths.
            response.setStatusCode(200);
        } catch (Exception | Error e) {
            e.printStackTrace();
            response.setStatusCode(500);
        }
    }
}
