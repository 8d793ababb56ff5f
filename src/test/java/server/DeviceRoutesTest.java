package server;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.util.Base64;

import app.settings.privacy.PrivacySettings;


import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore;
import com.brivanix.kuaiya.web.ui.message.model.DmMessage;
import com.brivanix.kuaiya.ws.component.camera.WsCameraManager;
import com.brivanix.kuaiya.ws.component.file.media.MediaDirectories;
import com.brivanix.kuaiya.ws.component.listen_notification.WsNotificationListenerService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;

import gif.GifJobsTest;
import host.AppHost;
import start.UserPath;
import send.MediaFixture;
import send.SendListRulesTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device routes of the server that the app's start runs, used by a paired client
 * on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceRoutesTest {

    @Rule
    public final ServerHarness server = new ServerHarness();

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Before
    public void setUp() throws Exception {
        PrivacySettings.getInstance().setShowAuthDialog(false);
        assertEquals(200, server.pair().status);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static boolean isImage(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length) != null;
    }

    @Test
    public void deviceInfoScreenshotStorageAndWebSocketAddress() throws Exception {
        // 4 GB of which 1 GB free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        JSONObject info = new JSONObject(server.get("/v1/mobiles/infos?_=1").body);
        assertEquals(android.os.Build.MODEL, info.getString("model"));
        assertTrue(info.getJSONArray("storage").length() > 0);

        assertEquals(200, server.get("/v1/mobiles/infos/screenshot").status);
        JSONArray storages = new JSONArray(server.get("/v1/mobiles/infos/storage").body);
        assertEquals("4.0", storages.getJSONObject(0).getString("total"));

        JSONObject ws = new JSONObject(server.get("/v1/mobiles/websocketserver").body);
        assertTrue(ServerHarness.listening(ws.getInt("port")));
    }

    @Test
    public void mediaListsThumbsPreviewAndApps() throws Exception {
        new File(MediaDirectories.cameraDirs[0]).mkdirs();
        File photo = GifJobsTest.picture(new File(MediaDirectories.getCameraDir(), "IMG_1.png"), 40, 30, 0xFF0000);
        JSONObject camera = new JSONObject(server.get("/v1/mobiles/images/camera?_=1").body);
        assertEquals(photo.getPath(), camera.getJSONArray("photos").getJSONObject(0).getString("path"));
        assertTrue(isImage(server.get("/v1/mobiles/images/thumbs?path=" + enc(photo.getPath())).bytes));
        assertTrue(isImage(server.get("/v1/mobiles/images/" + enc(photo.getPath())).bytes));

        File song = MediaFixture.file("Music/song.mp3", 100, 1000L);
        File clip = MediaFixture.file("Movies/clip.mp4", 200, 1000L);
        MediaFixture.install().add(song, 2, "Song", "Artist", 1, "Album", 1).add(clip, 3);
        assertTrue(server.get("/v1/mobiles/audios?_=1").body.contains("song.mp3"));
        assertTrue(server.get("/v1/mobiles/videos?_=1").body.contains("clip.mp4"));

        SendListRulesTest.install("org.example.other", "Other", 0);
        assertTrue(server.get("/v1/mobiles/apps?_=1").body.contains("\"pkg\":\"org.example.other\""));
        assertEquals(200, server.request("DELETE", "/v1/mobiles/apps/org.example.other", null, null).status);
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.other", uninstall.getDataString());
    }

    @Test
    public void apkServesTheAppsOwnPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerHarness.Answer apk = server.get("/apk");
        assertArrayEquals(Files.readAllBytes(new File(app.getApplicationInfo().sourceDir).toPath()), apk.bytes);
    }

    @Test
    public void clipboardTextBecomesAMessageWithAToast() throws Exception {
        assertEquals(200, server.request("POST", "/v1/mobiles/clipboard",
                "application/x-www-form-urlencoded", "text=hello+phone".getBytes("UTF-8")).status);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("hello phone"));
        boolean stored = false;
        for (DmMessage message : ClipboardMessageStore.getInstance().getMessages()) {
            stored |= "hello phone".equals(message.mContent);
        }
        assertTrue(stored);
    }

    @Test
    public void notificationsListedThenTurnedOff() throws Exception {
        assertEquals(200, server.get("/v1/mobiles/notification?_=1").status);
        WsNotificationListenerService listener = Robolectric.buildService(WsNotificationListenerService.class).create().get();
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle("Mail").setContentText("2 new").build();
        listener.onNotificationPosted(new StatusBarNotification("org.example.mail", "org.example.mail", 1, null,
                Process.myUid(), 0, 0, n, Process.myUserHandle(), 0));

        JSONArray pending = new JSONArray(server.get("/v1/mobiles/notification?_=2").body);
        assertEquals("org.example.mail", pending.getJSONObject(0).getString("pkgname"));
        assertEquals("2 new", pending.getJSONObject(0).getString("contenttext"));
        assertTrue(pending.getJSONObject(0).getBoolean("enablenotify"));

        assertEquals(200, server.request("PUT", "/v1/mobiles/notification/org.example.mail",
                "application/x-www-form-urlencoded", "enable=0".getBytes("UTF-8")).status);
        listener.onNotificationPosted(new StatusBarNotification("org.example.mail", "org.example.mail", 1, null,
                Process.myUid(), 0, 0, n, Process.myUserHandle(), 0));
        pending = new JSONArray(server.get("/v1/mobiles/notification?_=3").body);
        assertFalse(pending.getJSONObject(0).getBoolean("enablenotify"));
    }

    /** The phone's JPEG encoder for camera frames, which Robolectric lacks: the luma plane as a grey picture. */
    @Implements(YuvImage.class)
    public static class YuvJpeg {
        @RealObject
        YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            int w = rect.width();
            int h = rect.height();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int l = image.getYuvData()[(rect.top + y) * image.getWidth() + rect.left + x] & 0xff;
                    pixels[y * w + x] = 0xff000000 | l << 16 | l << 8 | l;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    @Test
    @Config(shadows = YuvJpeg.class)
    public void remoteCameraPreviewPhotoFlashFocusSwitchAndClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.run(UserPath.launcher(), 3000);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        String form = "application/x-www-form-urlencoded";

        ServerHarness.Answer open = server.request("POST", "/v1/mobiles/camera", form, "open=1".getBytes("UTF-8"));
        assertEquals(200, open.status);
        JSONObject preview = new JSONObject(open.body);
        Camera camera = ReflectionHelpers.getField(WsCameraManager.getInstance(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // A frame from the camera reaches the browser as Base64 JPEG plus the rotation trailer
        shadowOf(camera).invokePreviewCallback(new byte[preview.getInt("width") * preview.getInt("height") * 3 / 2]);
        String frame = server.get("/v1/mobiles/camera/preview?_=1").body;
        assertTrue(frame.matches("(?s).*rotate-?\\d+direction[01]$"));
        byte[] jpeg = Base64.decode(frame.substring(0, frame.lastIndexOf("rotate")), 0);
        assertTrue(isImage(jpeg));
        assertTrue(isImage(server.get("/v1/mobiles/camera/photo?location=0").bytes));

        assertEquals(200, server.request("POST", "/v1/mobiles/camera/flashlight", form, "open=1".getBytes("UTF-8")).status);
        for (int i = 0; i < 50 && !Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode()); i++) {
            Thread.sleep(20);
        }
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(200, server.request("POST", "/v1/mobiles/camera/settings/autofocus", form, "autofocus=1".getBytes("UTF-8")).status);
        assertTrue(WsCameraManager.getInstance().isAutoFocusAtPreview());

        ServerHarness.Answer switched = server.request("POST", "/v1/mobiles/camera", form, "open=2".getBytes("UTF-8"));
        assertEquals(1 - preview.getInt("cameraid"), new JSONObject(switched.body).getInt("cameraid"));

        assertEquals(200, server.request("POST", "/v1/mobiles/camera", form, "open=0".getBytes("UTF-8")).status);
        Camera last = ReflectionHelpers.getField(WsCameraManager.getInstance(), "camera");
        for (int i = 0; i < 50 && last != null; i++) {
            Thread.sleep(20);
            last = ReflectionHelpers.getField(WsCameraManager.getInstance(), "camera");
        }
        assertEquals(null, last);
    }
}
