package send;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.brivanix.kuaiya.web.ui.send.media.app.SendAppViewModel;
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.apk.ApkItem;
import com.brivanix.kuaiya.web.ui.send.media.file.apk.SendApkViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.big.SendCleanBigViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.document.DocumentSendInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.document.SendDocumentViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.album.SendAlbumViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.artist.SendArtistViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.song.SendSongViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.song.SongSendInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.video.OtherVideoFolder;
import com.brivanix.kuaiya.web.ui.send.media.file.video.SendVideoViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.video.VideoSendInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.video.folder.SendVideoFolderViewModel;
import com.brivanix.kuaiya.web.ui.send.media.file.zip.SendZipViewModel;
import com.brivanix.kuaiya.web.ui.send.media.image.ImageSendInfo;
import com.brivanix.kuaiya.web.ui.send.media.image.SendImageViewModel;
import com.brivanix.kuaiya.web.ui.send.media.image.folder.SendImageFolderViewModel;
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioAlbum;
import com.brivanix.kuaiya.ws.component.file.media.audio.DmArtist;
import app.ws.shared.lib.core.media.MediaEventSource;
import com.brivanix.kuaiya.ws.base.receiver.WsReceiver;

import common.lib.app.core.ui.media.MediaItem;
import server.ServerHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserPath.idle;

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
        ServerHarness.initHelpers(RuntimeEnvironment.getApplication());
        media = MediaFixture.install();
    }

    static <T> T await(LiveData<T> data) {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            idle(100);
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

    @Test
    public void packageBroadcastsReachTheMediaListeners() {
        final ArrayList<String> heard = new ArrayList<>();
        MediaEventSource.MediaEventListener listener = new MediaEventSource.MediaEventListener() {
            @Override
            public void onMediaChanged(String pkg, boolean added) {
                heard.add(pkg + (added ? " added" : " removed"));
            }
        };
        MediaEventSource.getInstance().addListener(listener);
        // as the registered package receiver hands them on
        new WsReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.fresh")));
        new WsReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.old")));
        MediaEventSource.getInstance().removeListener(listener);
        assertEquals(Arrays.asList("org.example.fresh added", "org.example.old removed"), heard);
    }

    public static void install(String pkg, String label, int flags) throws Exception {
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
            idle(100);
        }
        assertEquals(Arrays.asList("movie.mp4"), names(viewModel.getLiveData().getValue()));
    }


    @Test
    public void mediaListsComeFromTheLibrary() throws Exception {
        media.add(MediaFixture.file("DCIM/Camera/new.jpg", 10, 3_000_000L), 1)
                .add(MediaFixture.file("Pictures/old.png", 10, 1_000_000L), 1)
                .add(MediaFixture.file("Music/a.mp3", 10, 0), 2, "Alpha", "Ann", 1, "First", 11)
                .add(MediaFixture.file("Music/b.mp3", 10, 0), 2, "Beta", "Bob", 2, "Second", 12)
                .add(MediaFixture.file("Music/c.mp3", 10, 0), 2, "Gamma", "Ann", 1, "Third", 13)
                .add(MediaFixture.file("Movies/m1.mp4", 10, 0), 3)
                .add(MediaFixture.file("Movies/m2.mp4", 10, 0), 3)
                .add(MediaFixture.file("clips/x.mp4", 10, 0), 3)
                .add(MediaFixture.file("more/y.mp4", 10, 0), 3);

        // images: newest first; a folder's images; the folders, camera first
        assertEquals(Arrays.asList("new.jpg", "old.png"), names(await(new SendImageViewModel(new ImageSendInfo()).getLiveData())));
        ImageSendInfo folder = new ImageSendInfo();
        folder.title = new File(MediaFixture.root(), "Pictures").getAbsolutePath();
        assertEquals(Arrays.asList("old.png"), names(await(new SendImageViewModel(folder).getLiveData())));
        assertEquals(Arrays.asList("Camera", "Pictures"), names(await(new SendImageFolderViewModel(new SendBaseInfo()).getLiveData())));

        // songs of one artist, by title; the artists and the albums with their songs
        SongSendInfo ann = new SongSendInfo();
        ann.sizeBytes = 1;
        ann.selectedIndex = 0;
        assertEquals(Arrays.asList("a.mp3", "c.mp3"), names(await(new SendSongViewModel(ann).getLiveData())));
        List<DmArtist> artists = await(new SendArtistViewModel(new SendBaseInfo()).getLiveData());
        assertEquals("Ann", artists.get(0).name);
        assertEquals(2, artists.get(0).trackCount);
        assertEquals(2, artists.get(0).albumCount);
        List<AudioAlbum> albums = await(new SendAlbumViewModel(new SendBaseInfo()).getLiveData());
        assertEquals(3, albums.size());
        assertEquals("First", albums.get(0).title);

        // video folders: the two single-video folders share the "other videos" row
        List<File> folders = await(new SendVideoFolderViewModel(new SendBaseInfo()).getLiveData());
        assertEquals(2, folders.size());
        assertEquals("Movies", folders.get(0).getName());
        assertTrue(folders.get(1) instanceof OtherVideoFolder);
        VideoSendInfo others = new VideoSendInfo();
        others.isChecked = true;
        others.selectedIndex = 0;
        assertEquals(Arrays.asList("x.mp4", "y.mp4"), names(await(new SendVideoViewModel(others).getLiveData())));
    }

    @Test
    public void sendQueueKeepsOneRecordASendAndMarksItSentOnlyWhenABrowserGotIt() throws Exception {
        // Home's positions to the file type codes the record keeps
        int[][] codes = {{13, 1}, {1, 1}, {12, 2}, {10, 3}, {6, 4}, {7, 5}, {0, 0}, {11, 0}};
        for (int[] code : codes) {
            assertEquals("position " + code[0], code[1], com.brivanix.kuaiya.web.ui.send.anim.SendManager.getFileType(code[0]));
        }
        com.brivanix.kuaiya.web.ui.send.anim.SendManager manager = com.brivanix.kuaiya.web.ui.send.anim.SendManager.getInstance();
        File a = MediaFixture.file("q/a.jpg", 10, 0);
        File b = MediaFixture.file("q/b.jpg", 10, 0);
        int before = manager.getRecords().size();
        // nothing linked: recorded, not sent
        manager.sendFiles(Arrays.asList(a, b), 13);
        Thread.sleep(200);
        lib.common.android.kit.biz.transfer.record.model.RecordItem record = manager.getRecords().get(0);
        assertEquals(before + 1, manager.getRecords().size());
        assertEquals(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath()), record.mediaList());
        assertEquals(0, record.state);
        // removing it from the history
        manager.cancel(Arrays.asList(record));
        assertEquals(before, manager.getRecords().size());
    }
}
