package inbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import app.archive.ZipDialogManager;
import app.core.DialogViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cancel on the unzip progress dialog stops the extraction and removes what it wrote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArchiveCancelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cancelRemovesTheOutput() throws Exception {
        app.AppContext.getInstance().init(RuntimeEnvironment.getApplication(), false);
        File archive = tmp.newFile("big.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            for (int i = 0; i < 30000; i++) {
                out.putNextEntry(new ZipEntry("dir" + (i % 40) + "/file" + i + ".bin"));
                out.write(new byte[16]);
                out.closeEntry();
            }
        }
        File outDir = tmp.newFolder("out");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArchiveRulesTest.Result result = new ArchiveRulesTest.Result();

        new ZipDialogManager().startUnzip(activity, archive, outDir.getAbsolutePath(), result);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        progress.findViewById(DialogViewIds.button_cancel).performClick();

        for (int i = 0; i < 100 && result.done.getCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, result.code);
        for (int i = 0; i < 100 && new File(outDir, "big").exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(progress.isShowing());
        assertFalse(new File(outDir, "big").exists());
    }
}
