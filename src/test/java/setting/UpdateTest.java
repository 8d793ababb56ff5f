package setting;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.aboutus.UpdateActivity;
import com.brivanix.kuaiya.ws.base.app.AppInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.update.UpdateManager;
import app.update.VersionInfo;
import webapi.WebApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J56: the update screen asks the web API stand-in and shows its answer; the rule that only a
 * higher version code counts as an update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static WebApiServer api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = WebApiServer.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void updateScreenShowsTheWebApiAnswer() throws Exception {
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)).setup().get();
        TextView version = activity.findViewById(R.id.ka);
        for (int i = 0; i < 50 && !version.getText().toString().contains("9.9.9"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Latest version 9.9.9", version.getText().toString());
        assertEquals("Faster transfers and a new look", ((TextView) activity.findViewById(R.id.ly)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ax).getVisibility());

        WebApiServer.Request request = api.received().stream().filter(r -> r.path.equals("/kynj/dmupdate")).findFirst().get();
        assertTrue(request.query.contains("pkg=" + AppInfo.getPackageName()));
        assertTrue(UpdateManager.getInstance().hasNewVersion());
    }

    @Test
    public void offlineTheUpdateScreenSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)).setup().get();
        TextView version = activity.findViewById(R.id.ka);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Network error, please try again later", version.getText().toString());
    }

    @Test
    public void onlyAHigherVersionCodeIsAnUpdate() {
        save(AppInfo.getVersionCode());
        assertFalse(UpdateManager.getInstance().hasNewVersion());
        save(AppInfo.getVersionCode() + 1);
        assertTrue(UpdateManager.getInstance().hasNewVersion());
        VersionInfo saved = UpdateManager.getInstance().getSavedNewVersion();
        assertEquals(AppInfo.getVersionCode() + 1, saved.versionCode);
        assertEquals("http://127.0.0.1/new.apk", UpdateManager.getInstance().getNewVersionApkUrl());
    }

    private static void save(int versionCode) {
        VersionInfo info = new VersionInfo();
        info.versionCode = versionCode;
        info.versionName = "next";
        info.apkUrl = "http://127.0.0.1/new.apk";
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_name_update", Context.MODE_PRIVATE)
                .edit().putString("pref_key_new_version", info.toJson().toString()).commit();
    }
}
