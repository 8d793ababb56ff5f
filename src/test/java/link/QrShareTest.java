package link;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareFile;
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

import server.ServerHarness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J45: the QR share screen on Wi-Fi shows a QR code; it decodes to <server>/qr<suffix>, and that
 * URL serves the shared file from the server; then the rules of the /qr route.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrShareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final ServerHarness server = new ServerHarness();

    @BeforeClass
    public static void startApi() throws Exception {
        ServerHarness.startApi();
    }

    @AfterClass
    public static void stopApi() {
        ServerHarness.stopApi();
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(info).setSSID("\"HomeWifi\"");
        shadowOf(wm).setConnectionInfo(info);
    }

    @After
    public void tearDown() {
        QrShareManager.INSTANCE.reset();
        server.stop();
    }

    private static byte[] bytes(File file) throws Exception {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Unset modules are transparent: read them as white
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] >>> 24) == 0) {
                pixels[i] = 0xFFFFFFFF;
            }
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void qrCodeOnScreenDecodesToTheUrlThatServesTheFile() throws Exception {
        File file = new File(tmp.getRoot(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("jpeg bytes".getBytes("UTF-8"));
        }
        QrShareFile shared = new QrShareFile();
        shared.mPath = file.getPath();
        QrShareManager.INSTANCE.setSharedFile(shared);

        QrShareActivity activity = Robolectric.buildActivity(QrShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrShareActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ImageView qr = activity.findViewById(R.id.imageview_qrcode);
        assertNotNull(qr);
        String url = decode(qr);
        System.out.println("QR code decodes to " + url);
        assertEquals("http://192.168.1.23:" + server.port + "/qr" + QrShareManager.INSTANCE.getSuffix(), url);

        ServerHarness.Answer answer = server.get(new URL(url).getPath());
        assertEquals(200, answer.status);
        assertArrayEquals(bytes(file), answer.bytes);
        System.out.println("downloaded " + answer.bytes.length + " bytes: " + answer.body);
    }

    @Test
    public void wrongSuffixIsRefusedAndSeveralFilesComeAsOneZip() throws Exception {
        File one = new File(tmp.getRoot(), "one.txt");
        File two = new File(tmp.getRoot(), "two.txt");
        try (FileOutputStream out = new FileOutputStream(one)) {
            out.write('1');
        }
        try (FileOutputStream out = new FileOutputStream(two)) {
            out.write('2');
        }
        QrShareFile shared = new QrShareFile();
        shared.mPathList = new ArrayList<>();
        shared.mPathList.add(one.getPath());
        shared.mPathList.add(two.getPath());
        QrShareManager.INSTANCE.setSharedFile(shared);
        String suffix = QrShareManager.INSTANCE.getSuffix();
        assertEquals(3, suffix.length());

        assertEquals(404, server.get("/qr" + (suffix.equals("000") ? "001" : "000")).status);

        ServerHarness.Answer zip = server.get("/qr" + suffix);
        assertEquals(200, zip.status);
        int entries = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.bytes))) {
            while (in.getNextEntry() != null) {
                entries++;
            }
        }
        assertEquals(2, entries);
    }
}
