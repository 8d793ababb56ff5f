package app.server.handlers.device;

import android.text.TextUtils;

import app.events.storage.SettingsSource;
import app.http.handler.base.ResourceHandler;
import app.webshare.http.params.FormParams;
import app.webshare.http.params.RequestParams;
import app.webshare.camera.capture.CameraSnapshotHelper;
import app.settings.privacy.PrivacySettings;
import app.remote.control.RemoteControlSession;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.camera.WsCameraManager;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

public class CameraHandler extends ResourceHandler {

    volatile int cameraState = -1;

    @Override
    protected void onGet(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
        if (isAuthorized(httpResponse)) {
            return;
        }
        if (uri.startsWith("/v1/mobiles/camera/preview?_")) {
            CameraSnapshotHelper.sendPreviewFrame(httpRequest, httpResponse, httpContext, uri);
        } else if (uri.startsWith("/v1/mobiles/camera/photo")) {
            RequestParams params = new RequestParams(httpRequest);
            String facing = params.getParameter("location");
            int location = 1;
            if (!TextUtils.isEmpty(facing)) {
                location = Integer.parseInt(facing);
            }
            CameraSnapshotHelper.handleSnapshotRequest(location, httpRequest, httpResponse);
        } else {
            httpResponse.setStatusCode(400);
        }
    }


    @Override
    protected void onPut(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {

    }

    @Override
    protected void onPost(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
        if (isAuthorized(httpResponse)) {
            return;
        }
        FormParams params = new FormParams(httpRequest);
        boolean needCameraState = needsCameraStart(uri);
        if (needCameraState) {
            openCamera();
            // Poll until the permission callback sets the state.
            while (cameraState == -1) {
                try {
                    Thread.sleep(500);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
            if (cameraState == 0) {
                httpResponse.setStatusCode(500);
                return;
            }
        }
        answerRequest(httpRequest, httpResponse, httpContext, uri, params);
    }

    private void answerRequest(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri, FormParams params) {
        switch (uri) {
            case "/v1/mobiles/camera":
                CameraSnapshotHelper.handleCameraCommand(Integer.parseInt(params.getParameter("open")), params.getParameter("ratio"), httpResponse);
                break;
            case "/v1/mobiles/camera/flashlight":
                CameraSnapshotHelper.setPreviewMode(Integer.valueOf(params.getParameter("open")), httpResponse);
                break;
            case "/v1/mobiles/camera/settings/autofocus":
                String isAuto = params.getParameter("autofocus", false);
                boolean isAutoFocus = Boolean.parseBoolean(
                        !TextUtils.isEmpty(isAuto) && isAuto.equals("1") ? "true" : "false"
                );
                WsCameraManager.getInstance().setIsAutoFocusAtPreview(isAutoFocus);
                SettingsSource.getInstance().clear();
                break;
            case "/v1/mobiles/camera/settings/speed":
                String speed = params.getParameter("speed", false);
                RemoteControlSession.getInstance().setJpegQuality(Integer.valueOf(speed));
                httpResponse.setStatusCode(200);
                SettingsSource.getInstance().commit();
                break;
            case "/v1/mobiles/camera/settings/ratio":
                CameraSnapshotHelper.startPreviewWithRatio(params.getParameter("ratio", true), httpResponse);
                break;
            default:
                httpResponse.setStatusCode(404);
        }
    }


    @Override
    protected void onDelete(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext, String uri) {
    }

    @Override
    protected String getBasePath() {
        return "/v1/mobiles/camera";
    }

    @Override
    public void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {
        super.handle(httpRequest, httpResponse, httpContext);
    }

    private boolean isAuthorized(HttpResponse httpResponse) {
        if (!PrivacySettings.getInstance().isRemoteCameraEnabled()) {
            httpResponse.setStatusCode(403);
            return true;
        }
        return false;
    }

    private boolean needsCameraStart(String uri) {
        return "/v1/mobiles/camera".equals(uri) || "/v1/mobiles/camera/flashlight".equals(uri)
                || "/v1/mobiles/camera/settings/autofocus".equals(uri) || "/v1/mobiles/camera/settings/speed".equals(uri)
                || "/v1/mobiles/camera/settings/ratio".equals(uri);
    }

    private void openCamera() {
        cameraState = -1;
        BaseActivity activity = ActivityTracker.getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new CameraPermissionRequest(this, activity));
        } else {
            cameraState = 0;
        }
    }
}
