package send;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.brivanix.kuaiya.web.ui.send.media.app.SendAppViewModel;
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.apk.ApkItem;
import com.brivanix.kuaiya.web.ui.send.media.file.apk.SendApkViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.big.SendCleanBigViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.document.DocumentSendInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.document.SendDocumentViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.zip.SendZipViewModel;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import common.lib.app.core.ui.media.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the send lists rest on: what each category lists, the sort orders and the big-file
 * size filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendListRulesTest {

    private MediaFixture media;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        app.AppContext.getInstance().init(application, false);
        app.core.webshare.AppContextHolder.getInstance().init(application);
        ActivityTracker.setApplication(application);
        media = MediaFixture.install();
    }

    static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("the list did not load", data.getValue());
        return data.getValue();
    }

    static List<String> names(List<? extends File> files) {
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void eachCategoryListsItsOwnFiles() throws Exception {
        long t = 1_600_000_000_000L;
        media.add(MediaFixture.file("Download/a.apk", 10, t), 0)
                .add(MediaFixture.file("Download/b.zip", 10, t), 0)
                .add(MediaFixture.file("Download/c.rar", 10, t), 0)
                .add(MediaFixture.file("Documents/d.pdf", 10, t), 0)
                .add(MediaFixture.file("Documents/e.doc", 10, t), 0)
                .add(MediaFixture.file("Music/f.mp3", 10, t), 2);
        MediaFixture.file("Download/gone.apk", 10, t).delete();

        assertEquals(Arrays.asList("a.apk"), names(await(new SendApkViewModel(new ApkItem()).getLiveData())));
        assertEquals(Arrays.asList("b.zip", "c.rar"), names(await(new SendZipViewModel(new SendBaseInfo()).getLiveData())));
        DocumentSendInfo pdf = new DocumentSendInfo();
        pdf.documentType = 3;
        assertEquals(Arrays.asList("d.pdf"), names(await(new SendDocumentViewModel(pdf).getLiveData())));
        assertEquals(Arrays.asList("d.pdf", "e.doc"), names(await(new SendDocumentViewModel(new DocumentSendInfo()).getLiveData())));
    }

    @Test
    public void appsAreTheUserInstalledPackagesByLabel() throws Exception {
        install("org.example.zeta", "Zeta", 0);
        install("org.example.alpha", "Alpha", 0);
        install("org.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        List<MediaItem> apps = await(new SendAppViewModel(new SendBaseInfo()).getLiveData());
        ArrayList<String> labels = new ArrayList<>();
        for (MediaItem app : apps) {
            labels.add(app.name);
        }
        // the app itself is installed too
        assertEquals(Arrays.asList("Alpha", "Filez", "Zeta"), labels);
    }

    private void install(String pkg, String label, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = MediaFixture.file("apps/" + pkg + ".apk", 100, 0).getAbsolutePath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsSortByNameTimeOrSize() throws Exception {
        media.add(MediaFixture.file("z/b.zip", 300, 2_000_000_000_000L), 0)
                .add(MediaFixture.file("z/a.zip", 100, 1_000_000_000_000L), 0)
                .add(MediaFixture.file("z/c.zip", 200, 3_000_000_000_000L), 0);
        String[][] expected = {{"a.zip", "b.zip", "c.zip"}, {"c.zip", "b.zip", "a.zip"}, {"b.zip", "c.zip", "a.zip"}};
        for (int sort = 0; sort < 3; sort++) {
            SendBaseInfo info = new SendBaseInfo();
            info.selectedIndex = sort;
            assertEquals("sort " + sort, Arrays.asList(expected[sort]), names(await(new SendZipViewModel(info).getLiveData())));
        }
    }

    @Test
    public void bigFilesAreTheOnesOverTheChosenSize() throws Exception {
        int mb = 1024 * 1024;
        media.addSized(MediaFixture.file("big/movie.mp4", 10, 1_000L), 120L * mb)
                .addSized(MediaFixture.file("big/album.zip", 10, 2_000L), 60L * mb)
                .addSized(MediaFixture.file("big/song.mp3", 10, 3_000L), 20L * mb);
        SendBaseInfo info = new SendBaseInfo();
        info.selectedIndex = 0;
        SendCleanBigViewModel viewModel = new SendCleanBigViewModel(info);
        assertEquals(50 * mb, viewModel.getFilterSize());
        assertEquals(Arrays.asList("album.zip", "movie.mp4"), names(await(viewModel.getLiveData())));
        viewModel.setFilterSize(100 * mb);
        for (int i = 0; i < 50 && viewModel.getLiveData().getValue().size() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Arrays.asList("movie.mp4"), names(viewModel.getLiveData().getValue()));
    }

}
