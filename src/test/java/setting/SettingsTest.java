package setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.setting.SettingActivity;
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.view.itemview.SwitchItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.core.DialogViewIds;
import app.settings.privacy.PrivacySettings;
import start.UserPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each setting is saved, shows again when its screen reopens, and is what the code that acts
 * on it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        // SettingPreferences keeps its values from the first read; start each test from the file.
        org.robolectric.util.ReflectionHelpers.setStaticField(SettingPreferences.class, "instance", null);
    }

    private Activity setting;

    /** Mine's settings button (once), then the settings row's screen. */
    private Activity open(int row) throws Exception {
        if (setting == null) {
            setting = UserPath.tap(UserPath.mine(UserPath.home()).findViewById(DialogViewIds.imageview_right));
        }
        return UserPath.tap(setting.findViewById(row));
    }

    private static boolean toggle(Activity activity, int id) {
        SwitchItemView row = activity.findViewById(id);
        row.performClick();
        return row.isChecked();
    }

    @Test
    public void linkSettingsAreSavedWhereTheServerAndShakeReadThem() throws Exception {
        assertTrue(PrivacySettings.getInstance().isShowAuthDialog());
        Activity link = open(R.id.er);
        assertTrue(((SwitchItemView) link.findViewById(R.id.ji)).isChecked());
        assertFalse(toggle(link, R.id.ji));
        assertFalse(toggle(link, R.id.jl));
        // VerifyHandler asks for the auth dialog through this getter; ShakePrefListener reads shake.
        assertFalse(PrivacySettings.getInstance().isShowAuthDialog());
        assertFalse(SettingPreferences.getInstance().isLinkShakeToLink());

        Activity again = open(R.id.er);
        assertFalse(((SwitchItemView) again.findViewById(R.id.ji)).isChecked());
        assertFalse(((SwitchItemView) again.findViewById(R.id.jl)).isChecked());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("DmSettingPref", Context.MODE_PRIVATE)
                .getBoolean("pref_key_link_shake_to_link", true));
    }

    @Test
    public void inboxAndFileSettingsAreSaved() throws Exception {
        assertTrue(toggle(open(R.id.f0), R.id.jk));
        assertTrue(PrivacySettings.getInstance().isAutoOpenApk());
        assertTrue(((SwitchItemView) open(R.id.f0).findViewById(R.id.jk)).isChecked());

        assertTrue(toggle(open(R.id.ew), R.id.jm));
        // FileListHandler and InboxViewModel list hidden files by this getter.
        assertTrue(PrivacySettings.getInstance().isShowHiddenFile());
        assertTrue(((SwitchItemView) open(R.id.ew).findViewById(R.id.jm)).isChecked());
    }

    @Test
    public void imageGridColumnsAreSaved() throws Exception {
        assertEquals(4, SettingPreferences.getInstance().getImageGridNum());
        Activity grid = open(R.id.ez);
        grid.findViewById(com.brivanix.kuaiya.web.R.id.gridNumView_three).performClick();
        // UiGridPhotoFragment takes its column count from here.
        assertEquals(3, SettingPreferences.getInstance().getImageGridNum());
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("DmSettingPref", Context.MODE_PRIVATE)
                .getInt("pref_key_imagegrid_num", 4));
        assertEquals(android.view.View.VISIBLE,
                open(R.id.ez).findViewById(com.brivanix.kuaiya.web.R.id.imageview_select_three).getVisibility());
    }

    @Test
    public void mineOpensSettingsWhoseRowsOpenTheirScreens() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/x.0");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[3072]);
        Activity setting = UserPath.tap(UserPath.mine(UserPath.home()).findViewById(DialogViewIds.imageview_right));
        assertEquals(SettingActivity.class, setting.getClass());
        assertEquals("3.0 KB", ((ItemView) setting.findViewById(R.id.eq)).getDesc());
        assertEquals(setting.getString(R.string.ei), ((ItemView) setting.findViewById(R.id.f8)).getDesc());

        int[] rows = {R.id.er, R.id.f0, R.id.ew, R.id.ez, R.id.f8, R.id.et};
        String[] screens = {"LinkSettingActivity", "InboxSettingActivity", "FileManageSettingActivity",
                "ImageGridSettingActivity", "MultiLanguageActivity", "DeveloperOptionsActivity"};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            assertTrue(UserPath.started().endsWith(screens[i]));
        }
    }

    @Test
    public void grantingTheSdCardRootShowsAccessGranted() throws Exception {
        // The app finds cards by its external files dirs, which Robolectric puts under this directory.
        ShadowEnvironment.setExternalStoragePublicDirectory(RuntimeEnvironment.getTempDirectory().create("1234-ABCD"));
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, picker);

        Activity files = open(R.id.ew);
        ItemView sdcard = files.findViewById(R.id.ei);
        assertEquals("", sdcard.getDesc());
        assertTrue(sdcard.isShown());
        sdcard.performClick();
        View grant = ShadowDialog.getLatestDialog().findViewById(DialogViewIds.button_right);
        assertTrue(grant.isShown());
        grant.performClick();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, asked.getAction());
        shadowOf(files).receiveResult(asked, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/1234-ABCD%3A")));
        UserPath.idle(300);
        assertEquals(files.getString(R.string.cd), sdcard.getDesc());

        // Once granted, the row offers to revoke access, in words that say so
        sdcard.performClick();
        Dialog revoke = ShadowDialog.getLatestDialog();
        assertTrue(UserPath.texts(revoke.getWindow().getDecorView()).toString().contains("Revoke SD card access"));
        revoke.findViewById(DialogViewIds.button_right).performClick();
        assertEquals("", sdcard.getDesc());
    }
}
