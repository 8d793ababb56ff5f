package gif;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import com.brivanix.kuaiya.web.ui.link.LinkActivity;
import record.RecordJobsTest;
import android.widget.TextView;
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.web.ui.gif.captureRecord.CaptureRecordActivity;
import com.brivanix.kuaiya.web.ui.gif.createGif.CreateGifActivity;
import com.brivanix.kuaiya.ws.component.view.fab.Fab;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.hardware.Camera;
import app.settings.privacy.PrivacySettings;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.mine.MineActivity;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.camera.WsCameraManager;
import org.json.JSONObject;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import server.DeviceRoutesTest;
import server.ServerHarness;
import start.UserPath;
import java.util.Arrays;
import android.view.ViewGroup;

import app.core.DialogViewIds;
import com.brivanix.kuaiya.filez.R;
import app.sdk.common.lib.core.config.AppFileConfig;

import com.brivanix.kuaiya.web.ui.camera.CameraActivity;
import com.brivanix.kuaiya.web.ui.gif.GifActivity;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;
import com.brivanix.kuaiya.ws.component.view.actionView.ActionView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserPath.find;
import static start.UserPath.idle;

/**
 * The remote-camera and GIF jobs run on the real app, on pictures made here in the folders the
 * server's camera route and the GIF maker use.
 */
@RunWith(RobolectricTestRunner.class)
public class GifJobsTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    /** The folders' holder outlives a test: each test starts on its own, empty storage. */
    @Before
    public void freshFolders() {
        AppFileConfig.getInstance().release();
    }

    public static BaseRecyclerFragment<?> list(Activity activity) {
        return (BaseRecyclerFragment<?>) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    /** Runs the main looper until the app starts an activity, then shows that one. */
    static Activity follow(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            idle(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return AppHost.run(next, 1500);
            }
        }
        throw new AssertionError("no activity started");
    }

    /** The grid's cells in order (header and footer rows have no select box). */
    static List<View> cells(BaseRecyclerFragment<?> fragment) {
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler_view);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View select = recycler.getChildAt(i).findViewById(DialogViewIds.layout_select);
            if (select != null) {
                cells.add(recycler.getChildAt(i));
            }
        }
        return cells;
    }

    /** A plain-colour PNG written with the JDK's encoder. */
    public static File picture(File file, int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The GIF read with the JDK's decoder. */
    static ImageReader gif(File file) throws Exception {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(file));
        return reader;
    }

    /** The delay of the GIF's frame, in hundredths of a second. */
    static String delay(ImageReader gif, int frame) throws Exception {
        IIOMetadataNode root = (IIOMetadataNode) gif.getImageMetadata(frame).getAsTree("javax_imageio_gif_image_1.0");
        return ((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime");
    }

    /** What a test leaves in its folders stays with it: the next test builds the folders anew. */
    @After
    public void dropFolders() {
        AppFileConfig.getInstance().release();
    }

    /**
     * From the app's start: a paired browser takes three photos through the remote
     * camera and one saved on the phone, which Mine's Camera photos row marks until it opens them;
     * select all, make a GIF at 200 ms, the GIF list shows it; then its button makes a GIF
     * from the capture history.
     */
    @Test
    @Config(shadows = DeviceRoutesTest.YuvJpeg.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotosMakeAGifThatTheGifListShows() throws Exception {
        AppFileConfig config = AppFileConfig.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = UserPath.home();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ServerHarness server = new ServerHarness();
        server.start();
        try {
            PrivacySettings.getInstance().setShowAuthDialog(false);
            assertEquals(200, server.pair().status);
            String form = "application/x-www-form-urlencoded";
            JSONObject preview = new JSONObject(server.request("POST", "/v1/mobiles/camera", form, "open=1".getBytes("UTF-8")).body);
            Camera camera = ReflectionHelpers.getField(WsCameraManager.getInstance(), "camera");
            int pixels = preview.getInt("width") * preview.getInt("height");
            for (int i = 0; i < 3; i++) {
                byte[] frame = new byte[pixels * 3 / 2];
                Arrays.fill(frame, 0, pixels, (byte) (40 + 80 * i));
                shadowOf(camera).invokePreviewCallback(frame);
                assertEquals(200, server.get("/v1/mobiles/camera/photo?location=0&_=" + i).status);
            }
            // one more, saved on the phone
            assertEquals(200, server.get("/v1/mobiles/camera/photo?location=1&_=3").status);
            server.request("POST", "/v1/mobiles/camera", form, "open=0".getBytes("UTF-8"));
        } finally {
            server.stop();
        }

        // Mine's Camera photos row marks the new photo until the page was opened
        MineActivity mine = UserPath.mine(home);
        ItemView row = mine.findViewById(R.id.camera_photos);
        View mark = ((ViewGroup) row.getChildAt(0)).getChildAt(2);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // The native graphics set up their JNI class table on first use, and two threads doing
        // that at once (Glide's decoders) end the JVM: a photo decoded here sets it up first.
        BitmapFactory.decodeFile(new File(config.getCameraPath()).listFiles()[0].getPath());
        Activity shown = UserPath.tap(row);
        assertEquals(CameraActivity.class, shown.getClass());
        BaseRecyclerFragment<?> photos = list(shown);
        for (int t = 0; t < 5000 && photos.dataAdapter.getDataCount() < 3; t += 100) {
            idle(100);
        }
        assertEquals(3, photos.dataAdapter.getDataCount());
        for (View cell : cells(photos)) {
            cell.findViewById(DialogViewIds.layout_select).performClick();
        }
        assertEquals(3, photos.dataAdapter.getSelectedCount());

        // make a GIF → 200 ms → generate
        makeGif(photos);
        Dialog speed = ShadowDialog.getLatestDialog();
        assertEquals("0.2 s", ((TextView) speed.findViewById(DialogViewIds.textview_speed_3)).getText().toString());
        speed.findViewById(DialogViewIds.textview_speed_3).performClick();
        speed.findViewById(DialogViewIds.button_right).performClick();
        Activity gifs = follow(5000);
        assertEquals(GifActivity.class, gifs.getClass());
        assertTrue(UserPath.texts(gifs.getWindow().getDecorView()).contains("GIFs"));
        File[] made = new File(config.getGifPath()).listFiles();
        assertEquals(1, made.length);
        ImageReader reader = gif(made[0]);
        assertEquals(3, reader.getNumImages(true));
        assertEquals("20", delay(reader, 0));
        assertEquals(320, reader.getWidth(0));
        BaseRecyclerFragment<?> list = list(gifs);
        assertEquals(1, list.dataAdapter.getDataCount());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File shotsFolder = new File(config.getPhotoPath());
        // with the photo saved on the phone, the capture history holds two
        picture(new File(shotsFolder, "shot_1.png"), 90, 60, 0xFFFF00);

        // The GIF list's button → pictures from the capture history → a GIF at 500 ms
        find(list.getView(), Fab.class).performClick();
        Intent create = shadowOf(gifs).getNextStartedActivityForResult().intent;
        assertEquals(CreateGifActivity.class.getName(), create.getComponent().getClassName());

        ActivityController<CreateGifActivity> maker = Robolectric.buildActivity(CreateGifActivity.class, create).setup();
        idle(1000);
        BaseRecyclerFragment<?> chosen = list(maker.get());
        // Action slot 3: the capture history
        find(chosen.getView(), ActionView.class).getItemView(3).performClick();
        Intent history = shadowOf(maker.get()).getNextStartedActivityForResult().intent;
        assertEquals(CaptureRecordActivity.class.getName(), history.getComponent().getClassName());

        ActivityController<CaptureRecordActivity> captures = Robolectric.buildActivity(CaptureRecordActivity.class, history).setup();
        idle(1000);
        BaseRecyclerFragment<?> shots = list(captures.get());
        assertEquals(2, shots.dataAdapter.getDataCount());
        captures.get().findViewById(DialogViewIds.imageview_right_select).performClick();
        assertEquals(2, shots.dataAdapter.getSelectedCount());
        find(shots.getView(), ActionView.class).getItemView(1).performClick();
        assertTrue(captures.get().isFinishing());
        shadowOf(maker.get()).receiveResult(history, shadowOf(captures.get()).getResultCode(), shadowOf(captures.get()).getResultIntent());
        idle(1000);
        assertEquals(2, chosen.dataAdapter.getSelectedCount());

        // Generate (the title's right button) → 500 ms
        maker.get().findViewById(DialogViewIds.textview_right).performClick();
        speed = ShadowDialog.getLatestDialog();
        speed.findViewById(DialogViewIds.textview_speed_1).performClick();
        speed.findViewById(DialogViewIds.button_right).performClick();
        for (int i = 0; i < 50 && !maker.get().isFinishing(); i++) {
            idle(100);
        }
        assertTrue(maker.get().isFinishing());
        File[] both = new File(config.getGifPath()).listFiles();
        assertEquals(2, both.length);
        made = new File[]{both[0].equals(made[0]) ? both[1] : both[0]};
        reader = gif(made[0]);
        assertEquals(2, reader.getNumImages(true));
        assertEquals("50", delay(reader, 0));

        shadowOf(gifs).receiveResult(create, shadowOf(maker.get()).getResultCode(), null);
        idle(1000);
        assertEquals(2, list.dataAdapter.getDataCount());

        // back on Mine, the photos' page that was opened took the mark away
        UserPath.back(shown, mine);
        assertEquals(View.GONE, mark.getVisibility());
    }

    /** Launcher → Home → Mine → Camera photos, with its list loaded. */
    public static Activity cameraPhotos() throws Exception {
        Activity shown = UserPath.tap(UserPath.mine(UserPath.home()).findViewById(R.id.camera_photos));
        idle(1200);
        return shown;
    }

    /** Launcher → Mine → Camera photos of two pictures. */
    static BaseRecyclerFragment<?> twoCameraPhotos() throws Exception {
        File camera = new File(AppFileConfig.getInstance().getCameraPath());
        picture(new File(camera, "webcamera_1.png"), 40, 30, 0xFF0000);
        picture(new File(camera, "webcamera_2.png"), 40, 30, 0x00FF00);
        return list(cameraPhotos());
    }

    /** Launcher → Mine → Camera photos of two pictures → a GIF of both: the GIF list. */
    static Activity gifList() throws Exception {
        BaseRecyclerFragment<?> photos = twoCameraPhotos();
        for (View cell : cells(photos)) {
            cell.findViewById(DialogViewIds.layout_select).performClick();
        }
        makeGif(photos);
        ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_right).performClick();
        return follow(5000);
    }

    /** The GIF list's button: the GIF maker. */
    public static Activity gifMaker() throws Exception {
        find(list(gifList()).getView(), Fab.class).performClick();
        return UserPath.next();
    }

    /** The action bar's More (slot 4) → make a GIF (the third action). */
    static void makeGif(BaseRecyclerFragment<?> photos) {
        find(photos.getView(), ActionView.class).getItemView(4).performClick();
        moreAction(2);
    }

    /** The action at the index in the More dialog on top. */
    static void moreAction(int index) {
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(DialogViewIds.recycler_view);
        actions.measure(0, 0);
        actions.layout(0, 0, 320, 400);
        actions.getChildAt(index).findViewById(DialogViewIds.button_action).performClick();
    }

    /** Selects the grid's first photo (if nothing is selected) and taps the action bar's slot. */
    public static void onFirst(BaseRecyclerFragment<?> photos, int slot) {
        if (photos.dataAdapter.getSelectedCount() == 0) {
            cells(photos).get(0).findViewById(DialogViewIds.layout_select).performClick();
        }
        find(photos.getView(), ActionView.class).getItemView(slot).performClick();
    }

    /** A camera photo's QR opens the QR screen with it; Send with nothing linked opens the link screen; More → share hands it to the chooser; delete (confirmed) removes it. */
    @Test
    public void cameraPhotoQrSendShareDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BaseRecyclerFragment<?> photos = twoCameraPhotos();
        File first = (File) photos.dataAdapter.getItem(0);

        onFirst(photos, 2);
        Intent qr = shadowOf(app).getNextStartedActivity();
        assertEquals(QrShareActivity.class.getName(), qr.getComponent().getClassName());

        onFirst(photos, 1);
        assertEquals(LinkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        onFirst(photos, 4);
        moreAction(1);
        idle(500);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        onFirst(photos, 3);
        ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_right).performClick();
        idle(1500);
        assertTrue(!first.exists());
        assertEquals(1, photos.dataAdapter.getDataCount());
    }

    /** A GIF's menu: QR opens the QR screen with it, Send with nothing linked opens the link screen, detail shows its name, delete (confirmed) removes it. */
    @Test
    public void gifMenuQrSendDetailDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // the GIF list opens once a GIF was made of the camera photos
        BaseRecyclerFragment<?> list = list(gifList());
        assertEquals(1, list.dataAdapter.getDataCount());

        RecordJobsTest.pickFromMenu(list, "qr_share");
        Intent qr = shadowOf(app).getNextStartedActivity();
        assertEquals(QrShareActivity.class.getName(), qr.getComponent().getClassName());
        RecordJobsTest.pickFromMenu(list, "send");
        assertEquals(LinkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        File gif = RecordJobsTest.pickFromMenu(list, "detail");
        // the detail is built in the background (its first date format can take seconds), then shown
        String shown = "";
        for (int t = 0; t < 20000 && !shown.contains("Name:"); t += 100) {
            idle(100);
            shown = UserPath.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        }
        assertTrue(shown.contains("Name:" + gif.getName()) && shown.contains(gif.getParent()));

        RecordJobsTest.pickFromMenu(list, "delete");
        ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_right).performClick();
        idle(1500);
        assertTrue(!gif.exists());
        assertEquals(0, list.dataAdapter.getDataCount());
    }


    /** One photo is not enough for a GIF: a toast, no speed dialog, no file. */
    @Test
    public void oneSelectedPhotoMakesNoGif() throws Exception {
        AppFileConfig config = AppFileConfig.getInstance();
        picture(new File(config.getCameraPath(), "webcamera_1.png"), 40, 40, 0x123456);
        Activity shown = cameraPhotos();
        BaseRecyclerFragment<?> photos = list(shown);
        cells(photos).get(0).findViewById(DialogViewIds.layout_select).performClick();
        makeGif(photos);
        idle(500);
        assertEquals(shown.getString(R.string.gif_need_more_photos), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, new File(config.getGifPath()).listFiles().length);
    }
}
