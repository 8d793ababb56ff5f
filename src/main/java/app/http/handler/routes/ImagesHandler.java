/*
 * Serves photo data under /v1/mobiles/images for session clients through `MediaApi`: thumbnails by
 * path query, the camera folder, the album list, one album's photos and a single photo preview.
 * GET returns 403 while image sharing is off in `PrivacySettings`. The branches are tested in
 * order, so the specific prefixes must stay ahead of the catch-all preview branch.
 */
package app.http.handler.routes;

import app.events.storage.ReloadSource;
import app.http.handler.base.ResourceHandler;
import app.settings.privacy.PrivacySettings;
import app.share.web.handler.MediaApi;
import app.webshare.http.params.RequestParams;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.net.URLDecoder;

public class ImagesHandler extends ResourceHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        super.handle(request, response, context);
    }

    @Override
    protected void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        if (!PrivacySettings.getInstance().isImageEnabled()) {
            response.setStatusCode(403);
            return;
        }

        if (rawUri.startsWith("/v1/mobiles/images/thumbs")) {
            RequestParams params = new RequestParams(request);
            // The path is passed on without any emptiness check here; `MediaApi` decides how to
            // answer.
            String path = params.getParameter("path");
            MediaApi.writeThumbnail(path, request, response);
        } else if (rawUri.startsWith("/v1/mobiles/images/camera?_=")) {
            MediaApi.writePhotoFolder(response);
        } else if (rawUri.startsWith("/v1/mobiles/images/gallery?_=")) {
            MediaApi.writeFolderList(response);
        } else if (rawUri.startsWith("/v1/mobiles/images/gallery/")) {
            // The album id lies between the prefix and the "?_=" query, e.g.
            // "/v1/mobiles/images/gallery/My%20Album?_=1" gives "My Album" after decoding. Without
            // "?_=", `indexOf` returns -1, `substring` throws and the catch sets 500.
            try {
                // 27 is the length of "/v1/mobiles/images/gallery/"
                String albumId = rawUri.substring(27, rawUri.indexOf("?_="));
                albumId = URLDecoder.decode(albumId, "UTF-8");
                MediaApi.writeFolderPhotos(albumId, response);
            } catch (Exception e) {
                e.printStackTrace();
                response.setStatusCode(500);
            }
        } else {
            try {
                // Any other URI is a preview request whose last segment is a URL-encoded photo
                // path; `ReloadSource` is triggered after the preview is written.
                String photoPath
                        = rawUri.substring(rawUri.lastIndexOf("/") + 1);
                photoPath = URLDecoder.decode(photoPath, "utf-8");
                MediaApi.writePhotoPreview(photoPath, request, response);

                ReloadSource.getInstance().reload();
            } catch (Exception e) {
                response.setStatusCode(500);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/images";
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
