package app.http.handler.routes;

import android.text.TextUtils;

import app.events.storage.StorageSource;
import app.http.handler.base.ResourceHandler;
import app.webshare.http.params.FormParams;
import app.webshare.http.params.RequestParams;
import app.share.web.handler.FileListHandler;
import app.settings.privacy.PrivacySettings;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

public class StorageHandler extends ResourceHandler {

    @Override
    public void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {
        super.handle(httpRequest, httpResponse, httpContext);
    }

    @Override
    protected void onGet(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
        String parentPath, fileCategory;
        if (!PrivacySettings.getInstance().isFileEnabled()) {
            httpResponse.setStatusCode(403);
            return;
        }
        RequestParams params = new RequestParams(httpRequest);
        parentPath = params.getParameter("path");
        fileCategory = params.getParameter("type");
        if (!TextUtils.isEmpty(fileCategory)) {
            FileListHandler.listCategoryFiles(Integer.parseInt(fileCategory), httpResponse);
        } else {
            FileListHandler.listStorageRoots(parentPath, httpResponse);
        }
    }

    @Override
    protected void onPut(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {

    }

    @Override
    protected void onPost(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
        FormParams params = new FormParams(httpRequest);
        String parentPath = params.getParameter("path");
        String name = params.getParameter("name");
        FileListHandler.createDirectory(parentPath, name, httpResponse);
        StorageSource.getInstance().close();
    }


    @Override
    protected void onDelete(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {

    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/storages";
    }
}
