package start;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.web.ui.splash.SplashActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.DialogViewIds;
import server.ServerHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the start jobs rest on: the bundled slogan when the web API is down, a refused
 * storage permission, the one category that needs none, the saved language at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Rule
    public final UserPath.FreshLanguage language = new UserPath.FreshLanguage();

    @Test
    public void theBundledSloganShowsWhenTheWebApiIsDown() throws Exception {
        // Nothing listens on port 1.
        System.setProperty("filez.api", "http://127.0.0.1:1");
        try {
            SplashActivity splash = UserPath.splash("Share files fast, no cable needed");
            assertEquals(splash.getString(R.string.b3), ((TextView) splash.findViewById(R.id.j4)).getText().toString());
        } finally {
            System.setProperty("filez.api", api.server.url());
        }
    }

    @Test
    public void refusedStorageOpensNothingAndAppsNeedNoPermission() throws Exception {
        HomeActivity home = UserPath.home();
        RecyclerView send = home.findViewById(R.id.i1);
        send.getChildAt(1).performClick();
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(UserPath.started());
        // Refused for good: the dialog tells why and leads to the app's settings.
        Dialog why = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.rf), ((TextView) why.findViewById(DialogViewIds.textview_message)).getText().toString());
        why.findViewById(DialogViewIds.button_right).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Apps, fourth in the grid, opens at once.
        Object asked = shadowOf(home).getLastRequestedPermission();
        send.getChildAt(3).performClick();
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
        Intent apps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendMediaActivity.class.getName(), apps.getComponent().getClassName());
        assertEquals(5, apps.getIntExtra("intent_data_send_pos", -1));
    }

    @Test
    public void theSavedLanguageIsAppliedAtTheNextStart() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("DmSettingPref", 0).edit()
                .putString("pref_key_multi_language", "Chinese_CN").commit();
        HomeActivity home = UserPath.home();
        assertEquals("图片", UserPath.texts(home.findViewById(R.id.i1)).get(0));
    }
}
