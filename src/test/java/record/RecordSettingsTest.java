package record;

import com.brivanix.kuaiya.web.ui.screenRecord.setting.SizeOptions;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import app.layout.DensityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The recording settings: the size options a screen offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class RecordSettingsTest {

    @Before
    public void setUp() {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sizeOptionsKeepTheScreenRatioAndDropTooSmallOnes() {
        // The screen size is measured once per process (another test may have measured its own
        // screen first), so this one sets the measured size it works on
        DensityUtil screen = DensityUtil.getInstance();
        int width = screen.screenWidth;
        int height = screen.screenHeight;
        screen.screenWidth = 1080;
        screen.screenHeight = 1920;
        try {
            // 1080x1920: the 2/9 size, 240x426, is under a third of the short side and is left out
            assertEquals(Arrays.asList("1080×1920", "720×1280", "540×960", "480×853", "360×640"),
                    new SizeOptions().options());
        } finally {
            screen.screenWidth = width;
            screen.screenHeight = height;
        }
        assertEquals(720, SizeOptions.Companion.parseWidth("720×1280"));
        assertEquals(1280, SizeOptions.Companion.parseHeight("720×1280"));
    }
}
