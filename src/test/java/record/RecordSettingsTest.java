package record;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivanix.kuaiya.web.ui.screenRecord.setting.BitRateFormatter;
import com.brivanix.kuaiya.web.ui.screenRecord.setting.FrameRateFormatter;
import com.brivanix.kuaiya.web.ui.screenRecord.setting.RecordSettings;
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
import static org.junit.Assert.assertTrue;

/**
 * The recording settings: the size options a screen offers, and the bit rate, frame rate and size
 * chosen on the settings screen, stored and read back.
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

    @Test
    public void choicesAreStoredAndReadBack() {
        // What the settings screen shows is what it saves: the option text parsed back
        assertTrue(BitRateFormatter.INSTANCE.options().contains(BitRateFormatter.INSTANCE.format(8)));
        RecordSettings.INSTANCE.setBitRate(BitRateFormatter.INSTANCE.parse("8 Mbps"));
        RecordSettings.INSTANCE.setFrameRate(FrameRateFormatter.INSTANCE.parse("60 FPS"));
        RecordSettings.INSTANCE.setWidth(720);
        RecordSettings.INSTANCE.setHeight(1280);
        RecordSettings.INSTANCE.setRecordAudio(true);

        assertEquals(8, RecordSettings.INSTANCE.getBitRate());
        assertEquals(60, RecordSettings.INSTANCE.getFrameRate());
        assertEquals(720, RecordSettings.INSTANCE.getWidth());
        assertEquals(1280, RecordSettings.INSTANCE.getHeight());
        assertTrue(RecordSettings.INSTANCE.isRecordAudio());

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("pref_name_screen_record", Context.MODE_PRIVATE);
        assertEquals(8, prefs.getInt("pref_key_bit_rate", -1));
        assertEquals(60, prefs.getInt("pref_key_frame_rate", -1));
        assertEquals(720, prefs.getInt("pref_key_width_v2", -1));
        assertEquals(1280, prefs.getInt("pref_key_height_v2", -1));
        assertEquals(1, prefs.getInt("pref_key_record_audio", -1));
    }
}
