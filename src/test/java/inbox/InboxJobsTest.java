package inbox;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import app.archive.ZipRequest;
import app.core.AppStrings;
import app.core.DialogViewIds;
import app.sdk.common.lib.core.config.AppFileConfig;

import com.brivanix.kuaiya.web.ui.inbox.detail.base.InboxDetailBase;
import com.brivanix.kuaiya.web.ui.inbox.detail.base.InboxViewModel;
import com.brivanix.kuaiya.web.ui.inbox.detail.media.zip.InboxUnzipViewModel;
import com.brivanix.kuaiya.web.ui.inbox.detail.media.zip.InboxZipDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.UserPath.idle;

/**
 * The inbox jobs through the inbox view models, which the inbox pages hand their work to, on
 * files and archives made here (received files are placed where the server's upload puts them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InboxJobsTest {
    private Activity activity;

    @Before
    public void setUp() {
        app.AppContext.getInstance().init(RuntimeEnvironment.getApplication(), false);
        com.brivanix.kuaiya.ws.component.activity.ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        app.base.file.FileUtils.delete(new File(AppFileConfig.getInstance().getRootPath()), false);
        AppFileConfig.getInstance().release();
    }

    /** Runs the main looper until the list holds the given names. */
    static List<String> names(LiveData<ArrayList<File>> data, String... expected) {
        final List<String> names = new ArrayList<>();
        Observer<ArrayList<File>> observer = files -> {
            names.clear();
            for (File f : files) {
                names.add(f.getName());
            }
        };
        data.observeForever(observer);
        for (int i = 0; i < 100 && !names.equals(Arrays.asList(expected)); i++) {
            idle(100);
        }
        data.removeObserver(observer);
        return names;
    }

    public static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A RAR 4 archive holding stored (uncompressed) entries. */
    static byte[] rar(String... namesAndTexts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00}, 0, 7);
        header(out, ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x73).putShort((short) 0)
                .putShort((short) 13).putShort((short) 0).putInt(0).array());
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            byte[] name = namesAndTexts[i].getBytes(StandardCharsets.UTF_8);
            byte[] data = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
            CRC32 crc = new CRC32();
            crc.update(data);
            header(out, ByteBuffer.allocate(30 + name.length).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x74)
                    .putShort((short) 0x8000).putShort((short) (32 + name.length)).putInt(data.length)
                    .putInt(data.length).put((byte) 0).putInt((int) crc.getValue()).putInt(0x21 << 16)
                    .put((byte) 20).put((byte) 0x30).putShort((short) name.length).putInt(0x20).put(name).array());
            out.write(data, 0, data.length);
        }
        header(out, ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x7B).putShort((short) 0x4000)
                .putShort((short) 7).array());
        return out.toByteArray();
    }

    static void header(ByteArrayOutputStream out, byte[] body) {
        CRC32 crc = new CRC32();
        crc.update(body);
        int c = (int) crc.getValue() & 0xFFFF;
        out.write(c & 0xFF);
        out.write(c >> 8);
        out.write(body, 0, body.length);
    }

    static InboxViewModel inbox(int position, int sortMode) {
        InboxDetailBase params = new InboxDetailBase();
        params.position = position;
        params.sortMode = sortMode;
        InboxViewModel model = new InboxViewModel(params);
        model.refresh();
        return model;
    }

    @Test
    public void receivedFilesByCategorySearchSortHidden() throws Exception {
        AppFileConfig config = AppFileConfig.getInstance();
        write(new File(config.getImagePath(), "b.jpg"), "img");
        write(new File(config.getImagePath(), "a.png"), "img");
        write(new File(config.getImagePath(), ".hidden.jpg"), "img");
        write(new File(config.getDocPath(), "notes.txt"), "doc");
        write(new File(config.getZipPath(), "pack.zip"), "zip");

        assertEquals(Arrays.asList("a.png", "b.jpg"), names(inbox(1, 0).getLiveData(), "a.png", "b.jpg"));
        assertEquals(Arrays.asList("notes.txt"), names(inbox(4, 0).getLiveData(), "notes.txt"));
        assertEquals(Arrays.asList("a.png", "b.jpg", "notes.txt", "pack.zip"),
                names(inbox(0, 0).getLiveData(), "a.png", "b.jpg", "notes.txt", "pack.zip"));

        InboxViewModel all = inbox(0, 0);
        all.search("NOT");
        assertEquals(Arrays.asList("notes.txt"), names(all.getLiveData(), "notes.txt"));

        app.settings.privacy.PrivacySettings.getInstance().setShowHiddenFile(true);
        assertEquals(Arrays.asList(".hidden.jpg", "a.png", "b.jpg"), names(inbox(1, 0).getLiveData(), ".hidden.jpg", "a.png", "b.jpg"));
    }

    static ArchiveRulesTest.Result unzip(InboxViewModel model, Activity activity, File archive, String dest) throws Exception {
        ArchiveRulesTest.Result result = new ArchiveRulesTest.Result();
        model.zipFile(activity, archive, dest, result);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < 100 && result.done.getCount() > 0; i++) {
            idle(100);
        }
        return result;
    }

    @Test
    public void extractZipJarRarAndReportAFailure() throws Exception {
        AppFileConfig config = AppFileConfig.getInstance();
        InboxViewModel model = inbox(5, 0);
        String dest = config.getUnzipPath();
        File zip = ArchiveRulesTest.zip(new File(config.getZipPath(), "photos.zip"), "a.txt", "alpha", "sub/b.txt", "beta");
        File jar = ArchiveRulesTest.zip(new File(config.getZipPath(), "lib.jar"), "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n");
        File rar = new File(config.getZipPath(), "music.rar");
        Files.write(rar.toPath(), rar("song.txt", "la la", "cd/track.txt", "two"));

        ArchiveRulesTest.Result result = unzip(model, activity, zip, dest);
        assertEquals(0, result.code);
        assertEquals("beta", ArchiveRulesTest.read(new File(dest, "photos/sub/b.txt")));
        assertEquals(0, unzip(model, activity, jar, dest).code);
        assertTrue(new File(dest, "lib/META-INF/MANIFEST.MF").isFile());
        assertEquals(0, unzip(model, activity, rar, dest).code);
        assertEquals("two", ArchiveRulesTest.read(new File(dest, "music/cd/track.txt")));

        File bad = write(new File(config.getZipPath(), "broken.rar"), "not a rar");
        assertEquals(1, unzip(model, activity, bad, dest).code);
        Dialog failure = ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        assertEquals(activity.getString(AppStrings.comm_unzip_fail),
                ((TextView) failure.findViewById(DialogViewIds.textview_title)).getText().toString());
    }

    static InboxUnzipViewModel unzipBrowser() {
        InboxZipDetail info = new InboxZipDetail();
        info.sortMode = 0;
        InboxUnzipViewModel model = new InboxUnzipViewModel(info);
        model.refresh();
        return model;
    }

    /** Answers the zip name prompt and waits for the result. */
    static ArchiveRulesTest.Result compress(InboxUnzipViewModel model, Activity activity, ZipRequest request, String name) throws Exception {
        ArchiveRulesTest.Result result = new ArchiveRulesTest.Result();
        model.zipInfo(activity, request, result);
        Dialog prompt = null;
        for (int i = 0; i < 50 && prompt == null; i++) {
            idle(100);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(DialogViewIds.edittext) != null) {
                prompt = latest;
            }
        }
        assertNotNull(prompt);
        ((EditText) prompt.findViewById(DialogViewIds.edittext)).setText(name);
        prompt.findViewById(DialogViewIds.button_right).performClick();
        for (int i = 0; i < 100 && result.done.getCount() > 0; i++) {
            idle(100);
        }
        return result;
    }

    @Test
    public void compressWithNamePromptAndSpaceCheck() throws Exception {
        File folder = new File(AppFileConfig.getInstance().getUnzipPath(), "docs");
        write(new File(folder, "a.txt"), "alpha");
        ZipRequest request = new ZipRequest();
        request.sourceFiles = new ArrayList<>(Arrays.asList(folder));
        request.outputPath = folder.getParent();
        request.zipName = "docs";
        InboxUnzipViewModel model = unzipBrowser();

        ArchiveRulesTest.Result result = compress(model, activity, request, "backup");
        assertEquals(0, result.code);
        try (ZipFile zip = new ZipFile(result.path)) {
            assertEquals("alpha", new String(ArchiveRulesTest.readAll(zip, "docs/a.txt"), StandardCharsets.UTF_8));
        }
        assertEquals("backup.zip", new File(result.path).getName());

        // With no free space the warning comes first; going on still asks for the name.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
        model.zipInfo(activity, request, new ArchiveRulesTest.Result());
        idle(1000);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(AppStrings.comm_zip_storage_too_small),
                ((TextView) warning.findViewById(DialogViewIds.textview_message)).getText().toString());

        // Cancel on the progress dialog drops the archive being written.
        File big = new File(folder, "big.bin");
        byte[] noise = new byte[1 << 20];
        new java.util.Random(1).nextBytes(noise);
        try (FileOutputStream out = new FileOutputStream(big)) {
            for (int i = 0; i < 40; i++) {
                out.write(noise);
            }
        }
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        request.zipName = "docs";
        ArchiveRulesTest.Result cancelled = new ArchiveRulesTest.Result();
        model.zipInfo(activity, request, cancelled);
        idle(1000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(DialogViewIds.edittext)).setText("big");
        prompt.findViewById(DialogViewIds.button_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_cancel).performClick();
        idle(3000);
        assertEquals(1, cancelled.done.getCount());
        assertFalse(new File(request.outputPath, "big.zip").exists());
    }

    @Test
    public void browseExtractedFolders() throws Exception {
        AppFileConfig config = AppFileConfig.getInstance();
        File zip = ArchiveRulesTest.zip(new File(config.getZipPath(), "trip.zip"), "day1/a.jpg", "a", "day1/b.jpg", "b", "notes.txt", "n");
        ArchiveRulesTest.Result result = unzip(inbox(5, 0), activity, zip, config.getUnzipPath());
        assertEquals(0, result.code);

        InboxUnzipViewModel model = unzipBrowser();
        assertEquals(Arrays.asList("trip"), names(model.getLiveData(), "trip"));
        model.enterFolder(result.path);
        assertEquals(Arrays.asList("day1", "notes.txt"), names(model.getLiveData(), "day1", "notes.txt"));
        model.enterFolder(new File(result.path, "day1").getAbsolutePath());
        assertEquals(2, model.getPathDepth());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), names(model.getLiveData(), "a.jpg", "b.jpg"));
        model.popPath();
        assertEquals(result.path, model.getCurrentPath());
        assertEquals(Arrays.asList("day1", "notes.txt"), names(model.getLiveData(), "day1", "notes.txt"));
        assertFalse(model.getPathDepth() == 0);
    }
}
