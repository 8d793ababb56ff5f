package gif;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;

import com.brivanix.kuaiya.ws.component.gif_generator.generator.GifGenerator;
import com.brivanix.kuaiya.ws.component.gif_generator.generator.OnGenerateListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GIF that GifGenerator writes, read back with the JDK's GIF decoder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class GifGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // What the app's start does for the helpers the dialog uses
        AppContext.getInstance().init(RuntimeEnvironment.getApplication(), false);
    }

    /** Runs the generator and the main looper until the listener hears the end; returns the GIF. */
    static File generate(Activity activity, List<File> pictures, int speed, File dir) throws Exception {
        final boolean[] done = new boolean[2];
        GifGenerator.generate(activity, pictures, speed, dir.getAbsolutePath(), new OnGenerateListener() {
            @Override
            public void onFinish() {
                done[0] = true;
            }

            @Override
            public void onCancel() {
                done[1] = true;
            }
        });
        for (int i = 0; i < 200 && !done[0] && !done[1]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("generation finished", done[0]);
        File[] gifs = dir.listFiles((d, name) -> name.endsWith(".gif"));
        assertEquals(1, gifs.length);
        return gifs[0];
    }

    @Test
    public void oneFramePerPictureAtTheSpeedsDelay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = tmp.newFolder("gif");
        List<File> pictures = new ArrayList<>();
        pictures.add(GifJobsTest.picture(new File(tmp.getRoot(), "a.png"), 320, 240, Color.RED));
        pictures.add(GifJobsTest.picture(new File(tmp.getRoot(), "b.png"), 320, 240, Color.GREEN));
        pictures.add(GifJobsTest.picture(new File(tmp.getRoot(), "c.png"), 320, 240, Color.BLUE));

        File gif = generate(activity, pictures, 200, dir);

        ImageReader reader = GifJobsTest.gif(gif);
        assertEquals(3, reader.getNumImages(true));
        for (int i = 0; i < 3; i++) {
            assertEquals("20", GifJobsTest.delay(reader, i));
            assertEquals(320, reader.getWidth(i));
            assertEquals(240, reader.getHeight(i));
        }
        // The frames keep the pictures' colours in their order
        assertEquals(0xFFFF0000, reader.read(0).getRGB(160, 120));
        assertEquals(0xFF0000FF, reader.read(2).getRGB(160, 120));
    }
}
