/*
 * Maps each request URI to a handler object that is built on first use. HttpService calls lookup
 * for every request; lookup runs the URI through a fixed chain of exact and prefix tests and turns
 * the first hit into an array slot. getHandler fills that slot on first use and returns the cached
 * object afterwards, so one handler instance serves every later request to its route. The slot
 * numbers lookup passes must match the cases in getHandler and stay below the array length.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import web.share.apk.ApkHandler;
import app.http.handler.base.ResourceHandler;
import app.server.handlers.device.CameraHandler;
import app.server.handlers.device.ClipboardHandler;
import app.server.handlers.device.NotificationHandler;
import app.server.handlers.device.WebSocketServerHandler;
import app.http.handler.routes.AppsHandler;
import app.http.handler.routes.AudiosHandler;
import app.http.handler.routes.ImagesHandler;
import app.http.handler.routes.IndexHandler;
import app.http.handler.routes.InfosHandler;
import app.http.handler.routes.LinkStateHandler;
import app.http.handler.routes.LinkTypeHandler;
import app.http.handler.routes.PingHandler;
import app.http.handler.routes.RootIndexHandler;
import app.http.handler.routes.StorageFilesHandler;
import app.http.handler.routes.StorageHandler;
import app.http.handler.routes.VideoHandler;
import app.server.handlers.state.VerifyHandler;
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrHandler;

import cz.msebera.android.httpclient.protocol.HttpRequestHandler;
import cz.msebera.android.httpclient.protocol.HttpRequestHandlerMapper;
import cz.msebera.android.httpclient.HttpRequest;

public class HttpRouter implements HttpRequestHandlerMapper {


    private static HttpRouter instance;

    /**
     * Instance field initializers run before this body, so handlerCount is already 19 here and the
     * array gets one slot for each index from 0 to 18.
     */
    public HttpRouter() {
        handlers = new ResourceHandler[handlerCount];
    }

    /**
     * Double-checked creation under the class lock gives callers one shared router. The
     * constructor stays public, so other code can still build separate routers, each with its own
     * cache.
     */
    public static HttpRouter getInstance() {
        if (instance == null) {
            synchronized (HttpRouter.class) {
                if (instance == null) {
                    instance = new HttpRouter();
                }
            }
        }
        return instance;
    }

    @Override
    public HttpRequestHandler lookup(HttpRequest o) {
        // The request-line URI keeps any query string, so exact tests fail when parameters are
        // added: /index.html?x=1 misses the index-page test and falls through to the root handler.
        String uri = o.getRequestLine().getUri();
        // Branches are tried top to bottom and the first match wins; /ping?t=1 matches this prefix
        // test.
        if (uri.startsWith("/ping")) {
            return getHandler(pingIndex);
        } else if (uri.equals("/v1/mobiles/linktype")) {
            return getHandler(linkTypeIndex);
        } else if (uri.startsWith("/v1/mobiles/verify")) {
            // Slot 2 has no named constant; the same literal selects the verify handler in
            // getHandler.
            return getHandler(2);
        } else if (uri.equals("/v1/mobiles/linkstate")) {
            return getHandler(linkStateIndex);
        } else if (uri.equals("/") || uri.equals("/index.html") || uri.equals("/index_phone.html")) {
            return getHandler(indexPageIndex);
        } else if (uri.startsWith("/v1/mobiles/infos")) {
            return getHandler(infosIndex);
        } else if (uri.startsWith("/v1/mobiles/images")) {
            return getHandler(imagesIndex);
        } else if (uri.startsWith("/v1/mobiles/audios")) {
            return getHandler(audiosIndex);
        } else if (uri.startsWith("/v1/mobiles/videos")) {
            return getHandler(videosIndex);
        } else if (uri.startsWith("/v1/mobiles/apps")) {
            return getHandler(appsIndex);
        } else if (uri.startsWith("/v1/mobiles/storages/files")) {
            return getHandler(storageFilesIndex);
        } else if (uri.startsWith("/v1/mobiles/storages")) {
            return getHandler(storagesIndex);
        } else if (uri.equals("/v1/mobiles/websocketserver")) {
            return getHandler(websocketIndex);
        } else if (uri.startsWith("/v1/mobiles/camera")) {
            return getHandler(cameraIndex);
        } else if (uri.startsWith("/v1/mobiles/notification")) {
            return getHandler(notificationIndex);
        } else if (uri.startsWith("/v1/mobiles/clipboard")) {
            return getHandler(clipboardIndex);
        } else if (uri.equals("/apk")) {
            // Slot 16 is likewise a bare literal, matched by case 16 in getHandler.
            return getHandler(16);
        } else if (uri.startsWith("/qr")) {
            return getHandler(qrIndex);
        } else if (uri.startsWith("/")) {
            return getHandler(rootIndex);
        }
        else {
            return null;
        }
    }

    /**
     * The array length must stay one more than the highest slot, which is 18 for the root handler.
     */
    private final int handlerCount = 19;
    /**
     * Caches handlers by slot; a null entry means the handler has not been built yet.
     */
    private ResourceHandler[] handlers;

    /**
     * These are constant variables, which is what lets getHandler use them as case labels.
     */
    private final int pingIndex = 0;
    private final int linkTypeIndex = 1;
    private final int linkStateIndex = 3;
    private final int indexPageIndex = 4;
    private final int infosIndex = 5;
    private final int imagesIndex = 6;
    private final int audiosIndex = 7;
    private final int videosIndex = 8;
    private final int appsIndex = 9;
    private final int storageFilesIndex = 10;
    private final int storagesIndex = 11;
    private final int websocketIndex = 12;
    private final int cameraIndex = 13;
    private final int notificationIndex = 14;
    private final int clipboardIndex = 15;
    private final int qrIndex = 17;
    private final int rootIndex = 18;

    // Handlers are created lazily and cached per route index
    private ResourceHandler getHandler(int index) {
        // A slot with no matching case would stay null and null would be returned; every slot that
        // lookup passes has a case.
        if (handlers[index] == null) {
            switch (index) {
                case pingIndex:
                    handlers[index] = new PingHandler();
                    break;
                case linkTypeIndex:
                    handlers[index] = new LinkTypeHandler();
                    break;
                case 2:
                    handlers[index] = new VerifyHandler();
                    break;
                case linkStateIndex:
                    handlers[index] = new LinkStateHandler();
                    break;
                case indexPageIndex:
                    handlers[index] = new IndexHandler();
                    break;
                case infosIndex:
                    handlers[index] = new InfosHandler();
                    break;
                case imagesIndex:
                    handlers[index] = new ImagesHandler();
                    break;
                case audiosIndex:
                    handlers[index] = new AudiosHandler();
                    break;
                case videosIndex:
                    handlers[index] = new VideoHandler();
                    break;
                case appsIndex:
                    handlers[index] = new AppsHandler();
                    break;
                case storageFilesIndex:
                    handlers[index] = new StorageFilesHandler();
                    break;
                case storagesIndex:
                    handlers[index] = new StorageHandler();
                    break;
                case websocketIndex:
                    handlers[index] = new WebSocketServerHandler();
                    break;
                case cameraIndex:
                    handlers[index] = new CameraHandler();
                    break;
                case notificationIndex:
                    handlers[index] = new NotificationHandler();
                    break;
                case clipboardIndex:
                    handlers[index] = new ClipboardHandler();
                    break;
                case 16:
                    handlers[index] = new ApkHandler();
                    break;
                case qrIndex:
                    handlers[index] = new QrHandler();
                    break;
                case rootIndex:
                    handlers[index] = new RootIndexHandler();
                    break;
            }
        }
        return handlers[index];
    }
}
