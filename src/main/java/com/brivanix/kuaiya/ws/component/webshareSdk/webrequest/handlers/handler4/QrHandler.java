package com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4;

import app.http.handler.base.ResourceHandler;
import app.share.qr.QrShareReport;
import app.share.web.handler.FileResponder;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

/**
 * Serves the files of a QR share at /qr plus the share's suffix, without pairing: the browser
 * that scanned the code downloads them, and the share is reported as sent.
 */
public class QrHandler extends ResourceHandler {

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        this.authRequired = false;
        super.handle(request, response, context);
    }

    @Override
    protected String getBasePath() {
        return "/qr";
    }

    @Override
    protected void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        QrShareFile file = QrShareManager.INSTANCE.getSharedFile();
        if (file == null || !rawUri.equals(getBasePath() + QrShareManager.INSTANCE.getSuffix())) {
            response.setStatusCode(404);
            return;
        }
        try {
            if (file.mPath != null) {
                FileResponder.serveFileWithOptions(file.mPath, file.mIsApp, file.mIsImageFolder, file.mIsVideoFolder, request, response);
            } else if (file.mPathList != null && !file.mPathList.isEmpty()) {
                FileResponder.serveZipOfPaths(file.mPathList.toArray(new String[0]), file.mIsApp, file.mIsImageFolder, file.mIsVideoFolder, request, response);
            } else {
                response.setStatusCode(404);
                return;
            }
            QrShareReport.INSTANCE.notifyListeners();
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatusCode(500);
        }
    }

    @Override
    protected void onPost(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
    }

    @Override
    protected void onPut(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
    }

    @Override
    protected void onDelete(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
    }
}
