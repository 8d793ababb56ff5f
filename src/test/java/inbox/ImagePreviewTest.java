package inbox;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import app.core.DialogViewIds;

import com.brivanix.kuaiya.ws.component.fragment.preview.PreviewFragment;
import com.brivanix.kuaiya.ws.component.fragment.preview.PreviewListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J39: the image preview pages through the list its host hands it, and its select button
 * reports to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImagePreviewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The host's part: the list and the selection, as the photo lists keep them. */
    static class Host implements PreviewListener {
        final ArrayList<File> files = new ArrayList<>();
        final ArrayList<File> selected = new ArrayList<>();

        public void onSelectChanged(boolean selected, int position, File file) {
            if (!this.selected.remove(file)) {
                this.selected.add(file);
            }
        }

        public boolean isSelected(int position, File file) {
            return selected.contains(file);
        }

        public int getSelectIndex(int position, File file) {
            return selected.indexOf(file);
        }

        public void onPreviewClosed() {
        }

        public void onPreviewFileChanged(File oldPath) {
        }

        public ArrayList<File> getPreviewList() {
            return new ArrayList<>(files);
        }

        public int getSelectNum() {
            return selected.size();
        }

        public int getTitleLeftId() {
            return 0;
        }
    }

    static void idle(int millis) throws InterruptedException {
        for (int t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void j39PagerTitleAndSelect() throws Exception {
        app.AppContext.getInstance().init(RuntimeEnvironment.getApplication(), false);
        Host host = new Host();
        for (int i = 0; i < 3; i++) {
            File image = tmp.newFile("p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            host.files.add(image);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreviewFragment preview = new PreviewFragment();
        preview.setOnPreviewListener(host);
        preview.setSelectState(true, true);
        preview.setPosition(1, true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview).commitNow();
        idle(3000);

        TextView title = preview.getView().findViewById(DialogViewIds.textview_title);
        assertEquals("2 / 3", title.getText().toString());
        assertEquals("p1.png", preview.getCurrentImage().getName());

        preview.getView().findViewById(DialogViewIds.selectview).performClick();
        assertEquals(1, host.getSelectNum());
        assertEquals("p1.png", host.selected.get(0).getName());

        ((ViewPager) preview.getView().findViewById(DialogViewIds.viewpager)).setCurrentItem(2);
        idle(500);
        assertEquals("3 / 3", title.getText().toString());
        assertEquals("p2.png", preview.getCurrentImage().getName());
    }
}
