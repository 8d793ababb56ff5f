package gif;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.core.DialogViewIds;
import com.brivanix.kuaiya.filez.R;
import app.sdk.common.lib.core.config.AppFileConfig;

import com.brivanix.kuaiya.web.ui.camera.CameraActivity;
import com.brivanix.kuaiya.web.ui.gif.GifActivity;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;
import com.brivanix.kuaiya.ws.component.view.actionView.ActionView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import host.AppHost;
import webapi.WebApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The remote-camera and GIF jobs run on the real app, on pictures made here in the folders the
 * server's camera route and the GIF maker use.
 */
@RunWith(RobolectricTestRunner.class)
public class GifJobsTest {

    private static WebApiServer api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = WebApiServer.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    static BaseRecyclerFragment<?> list(Activity activity) {
        return (BaseRecyclerFragment<?>) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    /** Runs the main looper until the app starts an activity, then shows that one. */
    static Activity follow(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return AppHost.run(next, 1500);
            }
        }
        throw new AssertionError("no activity started");
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
    static File picture(File file, int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** J51 + J52 + J53: camera photos, select three, make a GIF at 200 ms, the GIF list shows it. */
    @Test
    public void cameraPhotosMakeAGifThatTheGifListShows() throws Exception {
        AppFileConfig config = AppFileConfig.getInstance();
        File camera = new File(config.getCameraPath());
        int[] colors = {0xFF0000, 0x00FF00, 0x0000FF};
        for (int i = 0; i < 3; i++) {
            picture(new File(camera, "webcamera_" + i + ".png"), 160, 120, colors[i]);
        }
        Activity shown = AppHost.run(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class), 1500);
        BaseRecyclerFragment<?> photos = list(shown);
        assertEquals(3, photos.dataAdapter.getDataCount());
        for (View cell : cells(photos)) {
            cell.findViewById(DialogViewIds.layout_select).performClick();
        }
        assertEquals(3, photos.dataAdapter.getSelectedCount());

        // More (slot 4) → make a GIF (third in the list) → 200 ms → generate
        find(photos.getView(), ActionView.class).getItemView(4).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        RecyclerView actions = more.findViewById(DialogViewIds.recycler_view);
        actions.measure(0, 0);
        actions.layout(0, 0, 320, 400);
        actions.getChildAt(2).findViewById(DialogViewIds.button_action).performClick();
        Dialog speed = ShadowDialog.getLatestDialog();
        speed.findViewById(DialogViewIds.textview_speed_3).performClick();
        speed.findViewById(DialogViewIds.button_right).performClick();
        Activity gifs = follow(5000);
        assertEquals(GifActivity.class, gifs.getClass());
        File[] made = new File(config.getGifPath()).listFiles();
        assertEquals(1, made.length);
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(made[0]));
        assertEquals(3, reader.getNumImages(true));
        IIOMetadataNode frame = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
        assertEquals("20", ((IIOMetadataNode) frame.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
        System.out.println("GIF " + made[0] + " " + made[0].length() + " bytes " + reader.getWidth(0) + "x" + reader.getHeight(0));
        BaseRecyclerFragment<?> list = list(gifs);
        assertEquals(1, list.dataAdapter.getDataCount());
    }
}
