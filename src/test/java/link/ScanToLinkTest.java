package link;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.LinkActivity;
import com.brivanix.kuaiya.web.ui.link.inner.step.LinkStepFragment;
import com.brivanix.kuaiya.web.ui.link.scan.AuthActivity;
import com.brivanix.kuaiya.web.ui.link.scan.ScanActivity;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.core.DialogViewIds;
import common.camera.lib.core.CameraManager;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import server.ServerHarness;
import start.UserPath;
import webapi.WebApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start, under DmApplication, on mobile data: the link screen (a send with
 * nothing linked, LinkScreenTest.openLink) → its network picker → Mobile network →
 * the step's scan button → ScanActivity decodes a camera frame of a QR code (Robolectric's camera
 * shadow fed a frame zxing makes) → the result comes back to the step, which opens AuthActivity →
 * AuthActivity posts the code to the app's web API (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanToLinkTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Rule
    public final ServerHarness server = new ServerHarness();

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
        for (int i = 0; i < 100; i++) {
            Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
            if (camera != null) {
                return camera;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void fromHomeScanTheComputersCodeThenAuthPostsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LinkScreenTest.locationOn();
        // the phone is on mobile data
        LinkScreenTest.network(ConnectivityManager.TYPE_MOBILE);
        LinkActivity link = LinkScreenTest.openLink();
        // the title bar's network button → Mobile network
        link.findViewById(DialogViewIds.imageview_right).performClick();
        Intent pick = shadowOf(app).peekNextStartedActivity();
        Activity select = UserPath.next();
        select.findViewById(R.id.eg).performClick();
        shadowOf(link).receiveResult(pick, shadowOf(select).getResultCode(), null);
        UserPath.idle(500);
        Fragment step = LinkScreenTest.shownState(link);
        assertTrue(String.valueOf(step), step instanceof LinkStepFragment);
        assertEquals(Arrays.asList("How to connect", "Open the address on your computer", app.getString(R.string.po),
                "Scan the QR code on the computer to connect", "Scan"), UserPath.texts(step.getView().findViewById(R.id.h1)));

        // the mobile-network step's scan button
        step.getView().findViewById(R.id.av).performClick();
        Intent scanIntent = shadowOf(app).peekNextStartedActivity();
        ScanActivity scan = (ScanActivity) UserPath.next();
        String code = "/v1/webshare/scan/7f3a";
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.jg)).getHolder());
        Camera camera = openedCamera();
        assertNotNull(camera);
        for (int i = 0; i < 100 && scan.getHandler() == null; i++) {
            Thread.sleep(20);
        }
        UserPath.idle(100);
        Point size = CameraManager.getInstance().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameOf(code, size.x, size.y));
        for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
            UserPath.idle(100);
        }
        ShadowActivity result = shadowOf(scan);
        assertEquals(Activity.RESULT_OK, result.getResultCode());

        // Android hands the scanner's result back to the link screen, which passes it to the step
        shadowOf(link).receiveResult(scanIntent, result.getResultCode(), result.getResultIntent());
        assertEquals(AuthActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        Activity auth = UserPath.next();
        assertTrue(UserPath.texts(auth.getWindow().getDecorView()).contains("Waiting for the computer to confirm…"));
        WebApiServer.Request posted = null;
        for (int i = 0; i < 100 && posted == null; i++) {
            Thread.sleep(20);
            for (WebApiServer.Request r : api.server.received()) {
                if (r.path.equals(code)) {
                    posted = r;
                }
            }
        }
        assertNotNull(posted);
        assertEquals("POST", posted.method);
        // the phone's server, whose address on mobile data is no Wi-Fi one
        assertEquals(WebShareServer.getUrl(), new JSONObject(posted.body).getString("url"));
    }
}
