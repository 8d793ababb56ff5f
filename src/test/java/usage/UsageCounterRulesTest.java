package usage;

import android.app.Application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.events.storage.ScopeSource;
import app.events.storage.SettingsSource;
import app.settings.privacy.PrivacySettings;
import server.ServerHarness;

import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.useRecord.count.CameraRecordManager;
import com.brivanix.kuaiya.web.ui.useRecord.count.LinkUsageRecord;
import com.brivanix.kuaiya.web.ui.useRecord.count.MessageUsageRecord;
import com.brivanix.kuaiya.web.ui.useRecord.count.SendUsageRecord;

import static org.junit.Assert.assertEquals;

/**
 * The link, message and camera counters each rise with the app's own event for them, once a
 * browser's link has started the usage record (a received and a sent photo: UseRecordJobTest);
 * a folder sent counts each of its photos.
 */
@RunWith(RobolectricTestRunner.class)
// The usage record starts once per process (UseRecordManager.init), on the Application of the
// first link; a configuration of its own (a package name that holds no class) gives this test a
// sandbox of its own, where it starts fresh.
@Config(instrumentedPackages = "usage.counter.sandbox")
public class UsageCounterRulesTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Test
    public void eachCounterRisesWithItsEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "beach.jpg");
        photo.createNewFile();
        ServerHarness server = new ServerHarness();
        server.start();
        try {
            // a browser links
            int links = LinkUsageRecord.getInstance().getTotalCount();
            PrivacySettings.getInstance().setShowAuthDialog(false);
            server.pair();
            for (int t = 0; t < 100 && LinkUsageRecord.getInstance().getTotalCount() == links; t++) {
                Thread.sleep(50);
            }
            assertEquals(links + 1, LinkUsageRecord.getInstance().getTotalCount());

            // text comes from the browser's clipboard
            int fromPc = MessageUsageRecord.getInstance().getCount(MessageUsageRecord.CLIPTYPE_RECEIVE_PC);
            ScopeSource.getInstance().selectScope("hello");
            assertEquals(fromPc + 1, MessageUsageRecord.getInstance().getCount(MessageUsageRecord.CLIPTYPE_RECEIVE_PC));

            // the remote camera opens and takes a photo
            int opened = CameraRecordManager.getInstance().getOpenCount();
            int taken = CameraRecordManager.getInstance().getTakenCount();
            SettingsSource.getInstance().setLocked(true);
            SettingsSource.getInstance().setIndexedValue(1, photo.getPath());
            assertEquals(opened + 1, CameraRecordManager.getInstance().getOpenCount());
            assertEquals(taken + 1, CameraRecordManager.getInstance().getTakenCount());

            // a folder of three photos is sent: each photo counts
            File folder = new File(app.getFilesDir(), "Trip");
            for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
                new File(folder, name).getParentFile().mkdirs();
                new File(folder, name).createNewFile();
            }
            int images = SendUsageRecord.getInstance().getCount(SendUsageRecord.CATEGORY_IMAGE);
            SendManager.getInstance().addFile(folder);
            for (int t = 0; t < 100 && SendUsageRecord.getInstance().getCount(SendUsageRecord.CATEGORY_IMAGE) == images; t++) {
                Thread.sleep(50);
            }
            assertEquals(images + 3, SendUsageRecord.getInstance().getCount(SendUsageRecord.CATEGORY_IMAGE));
        } finally {
            server.stop();
        }
    }
}
