package usage;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

import app.AppContext;
import app.core.webshare.AppContextHolder;
import app.device.lock.SessionManager;
import app.events.storage.ScopeSource;
import app.events.storage.SettingsSource;
import app.events.storage.StorageSource;

import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.useRecord.count.CameraRecordManager;
import com.brivanix.kuaiya.web.ui.useRecord.count.InboxRecordManager;
import com.brivanix.kuaiya.web.ui.useRecord.count.LinkUsageRecord;
import com.brivanix.kuaiya.web.ui.useRecord.count.MessageUsageRecord;
import com.brivanix.kuaiya.web.ui.useRecord.count.SendUsageRecord;
import com.brivanix.kuaiya.web.ui.useRecord.count.UseRecordManager;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import static org.junit.Assert.assertEquals;

/**
 * Each usage counter rises with the app's own event for it once the record manager is started
 * (as a first link starts it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsageCounterRulesTest {

    @Test
    public void eachCounterRisesWithItsEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        AppContextHolder.getInstance().init(app);
        UseRecordManager.getInstance().init();
        File photo = new File(app.getFilesDir(), "beach.jpg");
        photo.createNewFile();

        // a browser links: the session becomes visible
        int links = LinkUsageRecord.getInstance().getTotalCount();
        SessionManager.getInstance().setRemoteAddress("192.168.1.20");
        SessionManager.getInstance().startSession("browser-1");
        assertEquals(links + 1, LinkUsageRecord.getInstance().getTotalCount());

        // a file arrives in the inbox
        int images = InboxRecordManager.getInstance().getCount(1);
        StorageSource.getInstance().writeFile(photo);
        assertEquals(images + 1, InboxRecordManager.getInstance().getCount(1));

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

        // a photo is sent
        int sent = SendUsageRecord.getInstance().getCount(SendUsageRecord.CATEGORY_IMAGE);
        SendManager.getInstance().sendFiles(Collections.singletonList(photo), 0);
        for (int t = 0; t < 100 && SendUsageRecord.getInstance().getCount(SendUsageRecord.CATEGORY_IMAGE) == sent; t++) {
            Thread.sleep(50);
        }
        assertEquals(sent + 1, SendUsageRecord.getInstance().getCount(SendUsageRecord.CATEGORY_IMAGE));
    }
}
