package usage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

import app.events.storage.StorageSource;
import app.sdk.common.lib.core.config.AppFileConfig;
import app.settings.privacy.PrivacySettings;
import start.UserPath;
import server.ServerHarness;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.mine.MineActivity;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.useRecord.admob.UseRecordAdActivity;
import com.brivanix.kuaiya.web.ui.useRecord.count.InboxRecordManager;
import com.brivanix.kuaiya.web.ui.useRecord.count.LinkUsageRecord;
import com.brivanix.kuaiya.web.ui.useRecord.count.SendUsageRecord;
import com.brivanix.kuaiya.web.ui.useRecord.count.UseRecordManager;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From Home a browser links, two photos and a text file arrive (a PDF was there before) and one
 * photo is sent; Mine opens the usage record, whose received and sent charts show them in their
 * Images and Documents slices.
 */
@RunWith(RobolectricTestRunner.class)
// The usage record starts once per process (UseRecordManager.init), on the Application of the
// first link; a configuration of its own (a package name that holds no class) gives this test a
// sandbox of its own, where it starts fresh.
@Config(instrumentedPackages = "usage.record.sandbox")
public class UseRecordJobTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartsShowWhatWasReceivedAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = UserPath.home();
        // received before: the record counts it when it starts
        new File(AppFileConfig.getInstance().getDocPath(), "old.pdf").createNewFile();
        ServerHarness server = new ServerHarness();
        server.start();
        try {
            PrivacySettings.getInstance().setShowAuthDialog(false);
            assertEquals(200, server.pair().status);
            for (int t = 0; t < 100 && !UseRecordManager.getInstance().isStarted(); t++) {
                Thread.sleep(50);
            }
            assertTrue(UseRecordManager.getInstance().isStarted());

            int received = InboxRecordManager.getInstance().getCount(1);
            int sent = SendUsageRecord.getInstance().getCount(SendUsageRecord.CATEGORY_IMAGE);
            File photo = new File(app.getFilesDir(), "beach.jpg");
            photo.createNewFile();
            StorageSource.getInstance().writeFile(photo);
            StorageSource.getInstance().writeFile(photo);
            File notes = new File(app.getFilesDir(), "notes.txt");
            notes.createNewFile();
            StorageSource.getInstance().writeFile(notes);
            SendManager.getInstance().sendFile(photo, 0);
            server.request("POST", "/v1/mobiles/clipboard", "application/x-www-form-urlencoded", "text=hi".getBytes("UTF-8"));

            Activity mine = UserPath.mine(home);
            Activity record = UserPath.tap(mine.findViewById(R.id.use_record));
            UserPath.idle(1700);
            assertEquals(UseRecordAdActivity.class, record.getClass());
            ViewPager pager = record.findViewById(R.id.n0);
            assertEquals(received + 2, slice(pager, 1, "Images"), 0f);
            assertEquals(2, slice(pager, 1, "Documents"), 0f);
            assertEquals(0, slice(pager, 1, "APKs"), 0f);
            assertEquals(sent + 1, slice(pager, 2, "Images"), 0f);
            assertTrue(slice(pager, 0, "Wi-Fi") >= 1);
            assertTrue(slice(pager, 3, "From computer") >= 1);
            for (int page = 0; page < 5; page++) {
                labelsFit(pager, page);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(instrumentedPackages = "usage.record.history")
    public void sentHistoryIsCountedOnceWhenABrowserLinksLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // sent before: a photo, then a record that names no file
        File photo = new File(app.getFilesDir(), "beach.jpg");
        photo.createNewFile();
        app.getSharedPreferences("DmSendRecordPref", Context.MODE_PRIVATE).edit().putString("key_send_records", new JSONArray()
                .put(new JSONObject().put("title", "beach.jpg").put("type", 0).put("path", photo.getAbsolutePath()).put("state", 1))
                .put(new JSONObject().put("title", "gone").put("type", 0).put("state", 1)).toString()).commit();
        HomeActivity home = UserPath.home();
        MineActivity mine = UserPath.mine(home);
        Activity record = UserPath.tap(mine.findViewById(R.id.use_record));
        UserPath.idle(1700);
        assertEquals(1, slice(record.findViewById(R.id.n0), 2, "Images"), 0f);
        UserPath.back(record, mine);
        UserPath.back(mine, home);

        ServerHarness server = new ServerHarness();
        server.start();
        try {
            PrivacySettings.getInstance().setShowAuthDialog(false);
            assertEquals(200, server.pair().status);
            for (int t = 0; t < 100 && LinkUsageRecord.getInstance().getTotalCount() == 0; t++) {
                Thread.sleep(50);
            }
            assertTrue(LinkUsageRecord.getInstance().getTotalCount() >= 1);
            mine = UserPath.mine(home);
            record = UserPath.tap(mine.findViewById(R.id.use_record));
            UserPath.idle(1700);
            assertEquals(1, slice(record.findViewById(R.id.n0), 2, "Images"), 0f);
        } finally {
            server.stop();
        }
    }

    // each text drawn on the page's chart lies within the chart (native graphics measure real text widths)
    static void labelsFit(ViewPager pager, int page) {
        PieChart chart = ((ViewGroup) pager.getChildAt(page)).findViewById(R.id.ho);
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                float half = paint.measureText(text) / 2;
                assertTrue(text + " fits the chart", x - half >= 0 && x + half <= getWidth());
            }
        });
    }

    // pages are the link, received, sent, message and camera charts, in that order
    static float slice(ViewPager pager, int page, String label) {
        PieChart chart = ((ViewGroup) pager.getChildAt(page)).findViewById(R.id.ho);
        for (PieEntry entry : chart.getData().getDataSet().getEntries()) {
            if (label.equals(entry.getLabel())) {
                return entry.getValue();
            }
        }
        return 0;
    }
}
