package link;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.DialogViewIds;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareFile;
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

import host.AppHost;
import send.MediaFixture;
import send.SendJobsTest;
import server.ServerHarness;
import server.WebShareServerTest;
import start.UserPath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From a file list's QR share action, the QR share screen asks for a network while none is on, and on Wi-Fi shows a QR code; it decodes to <server>/qr<suffix>, and that
 * URL serves the shared file from the server; then the rules of the /qr route.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrShareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public final ServerHarness server = new ServerHarness();

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @After
    public void tearDown() {
        QrShareManager.INSTANCE.reset();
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
    public void fromAFileListTheQrCodeDecodesToTheUrlThatServesTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        File file = MediaFixture.file("Documents/report.pdf", 0, 0);
        java.nio.file.Files.write(file.toPath(), "pdf bytes".getBytes("UTF-8"));
        MediaFixture.install().add(file, 0);

        // Home → Documents → the PDF row (type 3), then the row's QR share action
        FragmentActivity list = SendJobsTest.open(SendJobsTest.row(SendJobsTest.open("Documents"), 3));

        // With no Wi-Fi and no hotspot the screen shows its empty state, asking to turn one on
        Activity empty = qrShare(list);
        TextView turnOn = empty.findViewById(R.id.textview_desc);
        assertTrue(turnOn.isShown());
        // Wi-Fi picked as the way, and location turned off before the screen's own try: it asks for location
        Activity way = UserPath.tap(empty.findViewById(DialogViewIds.imageview_right));
        way.findViewById(R.id.ft).performClick();
        shadowOf(empty).receiveResult(way.getIntent(), shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        TextView askLocation = null;
        for (int i = 0; i < 30 && askLocation == null; i++) {
            UserPath.idle(100);
            askLocation = ShadowDialog.getLatestDialog().findViewById(DialogViewIds.textview_message);
        }
        assertNotNull("the screen asks for location", askLocation);
        assertEquals(empty.getString(R.string.rh), askLocation.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_left).performClick();
        shadowOf(location).setLocationEnabled(true);
        empty.finish();

        // Wi-Fi on but joined to no network, and Wi-Fi picked as the way: still the empty state, no address
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        Activity notJoined = qrShare(list);
        way = UserPath.tap(notJoined.findViewById(DialogViewIds.imageview_right));
        way.findViewById(R.id.ft).performClick();
        shadowOf(notJoined).receiveResult(way.getIntent(), shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notJoined.findViewById(R.id.textview_desc).isShown());
        assertFalse(UserPath.texts(notJoined.getWindow().getDecorView()).toString().contains("0.0.0.0"));
        // and it opens the Wi-Fi settings by itself, as the empty state does for a way that is off
        Intent settings = null;
        for (int i = 0; i < 30 && settings == null; i++) {
            UserPath.idle(100);
            settings = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        notJoined.finish();

        LinkScreenTest.wifiConnected();
        Activity activity = qrShare(list);

        ImageView qr = activity.findViewById(R.id.imageview_qrcode);
        assertNotNull(qr);
        String url = decode(qr);
        assertEquals("http://192.168.1.23:" + server.port + "/qr" + QrShareManager.INSTANCE.getSuffix(), url);

        ServerHarness.Answer answer = server.get(new URL(url).getPath());
        assertEquals(200, answer.status);
        assertArrayEquals(bytes(file), answer.bytes);

        // The ready report reached the screen: leaving it now asks first
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView asked = ShadowDialog.getLatestDialog().findViewById(DialogViewIds.textview_message);
        assertEquals(activity.getString(R.string.sj), asked.getText().toString());
        assertFalse(activity.isFinishing());
    }

    // The row's QR share action, then the screen it starts
    private static Activity qrShare(FragmentActivity list) throws Exception {
        SendJobsTest.openMenu(list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // the menu (the empty screen's own try at the hotspot may show its progress after it)
        GridView menu = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            GridView grid = UserPath.find(dialog.getWindow().getDecorView(), GridView.class);
            menu = dialog.isShowing() && grid != null ? grid : menu;
        }
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("qr_share".equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QrShareActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.run(next, 1000);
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
        assertEquals(2, WebShareServerTest.zipNames(zip.bytes).size());
    }
}
