package usage;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import app.AppContext;
import app.core.webshare.AppContextHolder;
import app.events.storage.StorageSource;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.mine.MineActivity;
import com.brivanix.kuaiya.web.ui.useRecord.admob.UseRecordAdActivity;
import com.brivanix.kuaiya.web.ui.useRecord.count.UseRecordManager;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J59: Mine opens the usage record; its received-files chart has a slice per type that holds
 * files, sized by the counter, and follows the counter when the screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
// The usage counters and their manager start once per process, on the Application that first
// touches them (the app's start does in other tests). A configuration of its own (a package name
// that holds no class) gives this test a sandbox of its own, where they start fresh.
@Config(application = Application.class, instrumentedPackages = "usage.record.sandbox")
public class UseRecordJobTest {

    private static void runLooper(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void inboxChartFollowsItsCounter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        AppContextHolder.getInstance().init(app);
        UseRecordManager.getInstance().init();
        File photo = new File(app.getFilesDir(), "beach.jpg");
        photo.createNewFile();
        StorageSource.getInstance().writeFile(photo);
        StorageSource.getInstance().writeFile(photo);

        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent(app, MineActivity.class)).setup().get();
        mine.findViewById(R.id.use_record).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(UseRecordAdActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<UseRecordAdActivity> screen = Robolectric.buildActivity(UseRecordAdActivity.class, open).setup();
        runLooper(2000);
        assertEquals(2f, imagesSlice(screen.get().findViewById(R.id.n0)), 0f);

        StorageSource.getInstance().writeFile(photo);
        screen.pause().stop().restart().start().resume();
        runLooper(2000);
        assertEquals(3f, imagesSlice(screen.get().findViewById(R.id.n0)), 0f);
    }

    // the received-files chart is the one whose only slice is "Images"
    private static float imagesSlice(View view) {
        if (view instanceof PieChart && ((PieChart) view).getData() != null) {
            List<PieEntry> entries = ((PieChart) view).getData().getDataSet().getEntries();
            if (entries.size() == 1 && "Images".equals(entries.get(0).getLabel())) {
                return entries.get(0).getValue();
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                float value = imagesSlice(((ViewGroup) view).getChildAt(i));
                if (value >= 0) {
                    return value;
                }
            }
        }
        return -1;
    }
}
