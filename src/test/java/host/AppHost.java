package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import server.ServerHarness;
import start.UserPath;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Robolectric, the host here, creates the manifest's Application,
 * then this starts the manifest's launcher activity with the web API stand-in running, runs the
 * main looper through the splash delay, starting each activity that the app starts, prints which
 * activity shows and writes a PNG of its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Test
    public void start() throws Exception {
        Activity shown = run(UserPath.launcher(), 3000);
        System.out.println("Showing: " + shown.getClass().getName());
        File png = new File(System.getProperty("host.png", "target/start.png")).getAbsoluteFile();
        writePng(shown, png);
        System.out.println("Screen: " + png);
    }

    private static WeakReference<Application> lastApplication = new WeakReference<>(null);

    /** Starts the activity of the intent, then runs the looper for the given time, following each activity started. */
    public static Activity run(Intent intent, long millis) throws Exception {
        // Each test's Application is a new process: the activity an earlier test left tracked
        // (static) would make the splash close at once, as when the app is already running.
        if (lastApplication.get() != RuntimeEnvironment.getApplication()) {
            lastApplication = new WeakReference<>(RuntimeEnvironment.getApplication());
            ActivityTracker.setActivity(null);
        }
        Activity activity = UserPath.launch(intent);
        for (long t = 0; t < millis; t += 100) {
            UserPath.idle(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = UserPath.launch(next);
            }
        }
        return activity;
    }

    public static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
