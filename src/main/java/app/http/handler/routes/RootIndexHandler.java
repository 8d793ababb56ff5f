/*
 * Serves any file below the webshare root by its decoded request path, with no session check and
 * no page substitution. The decoded path is appended to the root from `WebshareStoragePaths`,
 * checked by `isWithinRoot` and handed to `FileResponder`. Paths that leave the root give 404, and
 * exceptions give 500.
 */
package app.http.handler.routes;

import app.http.handler.base.ResourceHandler;
import app.share.web.handler.FileResponder;
import app.webshare.paths.WebshareStoragePaths;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.File;
import java.io.IOException;

public class RootIndexHandler extends ResourceHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        authRequired = false;
        super.handle(request, response, context);
    }

    @Override
    protected void onGet(HttpRequest request, HttpResponse response, HttpContext context, String rawUri) {
        try {
            // The URI is decoded as a whole, query string included, so "/a.js?v=1" looks up a file
            // named "a.js?v=1".
            String path = getDecodedUri(request);
            String root = WebshareStoragePaths.getWebshareRootPath();
            if (!isWithinRoot(root, root + path)) {
                response.setStatusCode(404);
                return;
            }
            FileResponder.serveFileByPath(root + path, response);
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatusCode(500);
        }
    }

    /**
     * Canonical paths resolve ".." segments, so "/../x" lands outside the root and is rejected.
     * The separator suffix keeps a sibling such as "<root>x" from passing a plain prefix match.
     */
    private static boolean isWithinRoot(String root, String target) throws IOException {
        String base = new File(root.isEmpty() ? File.separator : root).getCanonicalPath();
        String resolved = new File(target).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return resolved.equals(base) || resolved.startsWith(prefix);
    }

    @Override
    protected String getBasePath() {
        return "/";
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
