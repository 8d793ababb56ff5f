package app.server.handlers.state;

import app.events.sync.SyncSource;
import app.http.handler.base.ResourceHandler;
import app.webshare.http.params.RequestParams;
import app.settings.privacy.PrivacySettings;
import app.webshare.relay.WebshareScanController;
import app.device.lock.SessionManager;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

public class VerifyHandler extends ResourceHandler {

    volatile boolean verified;
    volatile boolean finished = true;


    // Spins until the listener reports a result.
    private void waitForVerify(final HttpRequest httpRequest, final HttpResponse httpResponse, final HttpContext httpContext) {
        while (finished) {
            if (verified) {
                try {
                    onVerified(httpRequest, httpResponse, httpContext);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                finished = false;
            }
        }
        if (!verified) {
            httpResponse.setStatusCode(403);
            SyncSource.getInstance().setAutoSync(false);
            SessionManager.getInstance().setLinked(false);
        }
        finished = true;
        verified = false;
    }

    @Override
    public void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {
        this.authRequired = false;
        super.handle(httpRequest, httpResponse, httpContext);
    }

    @Override
    protected void onGet(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
        DeviceInfo device = new DeviceInfo();
        String sourceIp = device.ip = getClientIp(httpContext);
        if (SessionManager.getInstance().hasClients()) {
            if (!SessionManager.getInstance().containsClient(sourceIp)) {
                httpResponse.setStatusCode(403);
                return;
            }
        }
        if (SessionManager.getInstance().isLinked() && WebshareScanController.getInstance().isStopped()) {
            httpResponse.setStatusCode(403);
            SessionManager.getInstance().setLinked(false);
            return;
        }
        RequestParams params = new RequestParams(httpRequest);
        device.os = params.getParameter("os", false);
        String isphone = params.getParameter("isphone", false);
        SessionManager.getInstance().setPhone(isphone.equals("1"));
        String requestip = params.getParameter("requestip", false);
        SessionManager.getInstance().setRemoteAddress(requestip);
        SessionManager.getInstance().setClient(device);
        String browser = params.getParameter("browser", false);
        SessionManager.getInstance().setName(browser);
        if (PrivacySettings.getInstance().isShowAuthDialog()) {
            startVerify(httpRequest, httpResponse, httpContext, device);
        } else {
            onVerified(httpRequest, httpResponse, httpContext);
        }
    }

    private void startVerify(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, DeviceInfo device) {

        SyncSource.getInstance().syncWith(device, new VerifyCallback(this));
        waitForVerify(httpRequest, httpResponse, httpContext);
    }

    private void onVerified(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext) {
        SyncSource.getInstance().setAutoSync(true);
        SessionManager.getInstance().startSession(getClientIp(httpContext));
        httpResponse.setStatusCode(200);
    }

    @Override
    protected void onPut(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {

    }

    @Override
    protected void onPost(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {

    }

    @Override
    protected void onDelete(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {

    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/verify";
    }
}
