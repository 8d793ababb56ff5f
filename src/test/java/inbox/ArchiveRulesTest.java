package inbox;

import app.archive.ArchiveExtractor;
import app.archive.ZipRequest;
import app.archive.ZipUtil;
import app.archive.callback.ExtractProgressListener;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules extraction and compression rest on, on archives made here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArchiveRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        app.AppContext.getInstance().init(RuntimeEnvironment.getApplication(), false);
    }

    /** Result code and path of one task. */
    static class Result implements ExtractProgressListener {
        final CountDownLatch done = new CountDownLatch(1);
        int code = -1;
        String path;

        @Override
        public void onResult(int code, String path) {
            this.code = code;
            this.path = path;
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    static File zip(File file, String... namesAndTexts) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static Result extract(File archive, File out) throws Exception {
        Result result = new Result();
        ArchiveExtractor.startExtract(archive, out.getAbsolutePath(), true, result);
        return result.await();
    }

    @Test
    public void entryOutsideTheOutputFolderIsSkipped() throws Exception {
        File out = tmp.newFolder("out");
        File archive = zip(tmp.newFile("evil.zip"), "../../escaped.txt", "x", "ok.txt", "kept");
        Result result = extract(archive, out);
        assertEquals(0, result.code);
        assertEquals("kept", read(new File(result.path, "ok.txt")));
        assertFalse(new File(out, "escaped.txt").exists());
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
    }

    @Test
    public void takenOutputNameGetsSuffix() throws Exception {
        File out = tmp.newFolder("out");
        File archive = zip(tmp.newFile("photos.zip"), "a.txt", "a");
        assertEquals(new File(out, "photos").getAbsolutePath(), extract(archive, out).path);
        assertEquals(new File(out, "photos_1").getAbsolutePath(), extract(archive, out).path);

        new File(out, "notes.zip").createNewFile();
        ZipRequest request = new ZipRequest();
        request.sourceFiles = new ArrayList<>(Collections.singletonList(archive));
        request.outputPath = out.getAbsolutePath();
        request.zipName = "notes";
        Result result = new Result();
        assertEquals("notes_1.zip", ZipUtil.createZipFile(request, result).getName());
        assertEquals(0, result.await().code);
    }

    @Test
    public void sevenZipEntriesAreExtracted() throws Exception {
        File archive = tmp.newFile("trip.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            out.putArchiveEntry(out.createArchiveEntry(tmp.newFile("a.txt"), "day1/a.txt"));
            out.write("alpha".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        Result result = extract(archive, tmp.newFolder("out"));
        assertEquals(0, result.code);
        assertEquals("alpha", read(new File(result.path, "day1/a.txt")));
    }

    @Test
    public void corruptArchiveReportsFailure() throws Exception {
        File out = tmp.newFolder("out");
        for (String name : new String[]{"bad.zip", "bad.jar", "bad.rar", "bad.7z"}) {
            File bad = tmp.newFile(name);
            Files.write(bad.toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
            assertEquals(name, 1, extract(bad, out).code);
        }
    }

    @Test
    public void zipOfAFolderHoldsItsFiles() throws Exception {
        File docs = tmp.newFolder("docs");
        Files.write(new File(docs, "a.txt").toPath(), "alpha".getBytes(StandardCharsets.UTF_8));
        new File(docs, "sub").mkdir();
        Files.write(new File(docs, "sub/b.txt").toPath(), "beta".getBytes(StandardCharsets.UTF_8));
        ZipRequest request = new ZipRequest();
        request.sourceFiles = new ArrayList<>(Collections.singletonList(docs));
        request.outputPath = tmp.newFolder("zips").getAbsolutePath();
        request.zipName = "docs";
        Result result = new Result();
        ZipUtil.createZipFile(request, result);
        assertEquals(0, result.await().code);
        try (ZipFile zip = new ZipFile(result.path)) {
            assertEquals("alpha", new String(readAll(zip, "docs/a.txt"), StandardCharsets.UTF_8));
            assertEquals("beta", new String(readAll(zip, "docs/sub/b.txt"), StandardCharsets.UTF_8));
        }
    }

    /** A video over 2 GB (sparse here, so it takes no disk) is zipped whole, not as an empty entry. */
    @Test
    public void zipOfAFileOverTwoGigabytesHoldsAllOfIt() throws Exception {
        File video = tmp.newFile("video.mp4");
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(video, "rw")) {
            file.setLength((1L << 31) + 8);
        }
        ZipRequest request = new ZipRequest();
        request.sourceFiles = new ArrayList<>(Collections.singletonList(video));
        request.outputPath = tmp.newFolder("zips").getAbsolutePath();
        request.zipName = "video";
        Result result = new Result();
        ZipUtil.createZipFile(request, result);
        assertTrue(result.done.await(120, TimeUnit.SECONDS));
        assertEquals(0, result.code);
        try (ZipFile zip = new ZipFile(result.path)) {
            assertEquals(video.length(), zip.getEntry("video.mp4").getSize());
        }
    }

    static byte[] readAll(ZipFile zip, String name) throws Exception {
        ZipEntry entry = zip.getEntry(name);
        byte[] bytes = new byte[(int) entry.getSize()];
        new java.io.DataInputStream(zip.getInputStream(entry)).readFully(bytes);
        return bytes;
    }
}
