package link;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.scan.AuthActivity;
import com.brivanix.kuaiya.web.ui.link.scan.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.AppContext;
import app.core.webshare.AppContextHolder;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import common.camera.lib.core.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import webapi.WebApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20: ScanActivity reads a computer's QR code from camera frames (Robolectric's camera shadow
 * fed a frame of a code that zxing makes); AuthActivity then posts it with the phone's address
 * to the app's web API (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanToLinkTest {

    // A preview frame (NV21) whose luminance plane holds the code
    private static byte[] frameOf(String text, int width, int height) throws Exception {
        int size = Math.min(width, height) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[width * height * 3 / 2];
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + size && y >= top && y < top + size
                        && matrix.get(x - left, y - top);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    private static Camera openedCamera() throws Exception {
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        for (int i = 0; i < 100; i++) {
            Camera camera = (Camera) field.get(CameraManager.getInstance());
            if (camera != null) {
                return camera;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void scanTheComputersCodeThenAuthPostsIt() throws Exception {
        // What the app's start sets up before any screen (AppInitializer, AppController)
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        AppContextHolder.getInstance().init(app);
        String code = "/v1/webshare/scan/7f3a";
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)).setup().get();
        SurfaceView surface = scan.findViewById(R.id.jg);
        scan.surfaceCreated(surface.getHolder());
        Camera camera = openedCamera();
        assertNotNull(camera);
        for (int i = 0; i < 100 && scan.getHandler() == null; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        Point size = CameraManager.getInstance().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameOf(code, size.x, size.y));
        for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity shadow = shadowOf(scan);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String scanned = shadow.getResultIntent().getStringExtra("data_scan_web_qrcode");
        System.out.println("camera frame decoded to " + scanned);
        assertEquals(code, scanned);

        WebApiServer api = WebApiServer.start();
        try {
            Intent auth = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class);
            auth.putExtra("data_web_qrcode", scanned);
            Robolectric.buildActivity(AuthActivity.class, auth).setup();
            WebApiServer.Request posted = null;
            for (int i = 0; i < 100 && posted == null; i++) {
                Thread.sleep(20);
                for (WebApiServer.Request r : api.received()) {
                    if (r.path.equals(code)) {
                        posted = r;
                    }
                }
            }
            assertNotNull(posted);
            System.out.println("web API got " + posted.method + " " + posted.path + " " + posted.body);
            assertEquals("POST", posted.method);
            assertTrue(posted.body.contains("\"url\""));
        } finally {
            api.stop();
        }
    }
}
