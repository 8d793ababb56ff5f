package start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.camera.CameraActivity;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.inbox.detail.InboxDetailActivity;
import com.brivanix.kuaiya.web.ui.link.shareSend.LinkAndSendActivity;
import com.brivanix.kuaiya.web.ui.message.MessageActivity;
import com.brivanix.kuaiya.web.ui.mine.MineActivity;
import com.brivanix.kuaiya.web.ui.multiLanguage.MultiLanguageActivity;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.web.ui.send.record.SendRecordActivity;
import com.brivanix.kuaiya.web.ui.splash.SplashActivity;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.core.DialogViewIds;
import app.device.lock.SessionManager;
import app.settings.privacy.PrivacySettings;
import server.ServerHarness;
import send.MediaFixture;
import send.SendJobsTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher, under the manifest's Application: the splash, Home's grids,
 * the incoming intents, the language and the Mine rows (exit: ExitJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @ClassRule
    public static final ServerHarness.Api api = new ServerHarness.Api();

    @Rule
    public final UserPath.FreshLanguage language = new UserPath.FreshLanguage();

    @Test
    public void splashShowsNameVersionAndSloganThenHome() throws Exception {
        SplashActivity splash = UserPath.splash("Your files, in any browser nearby");
        assertEquals("Your files, in any browser nearby", ((TextView) splash.findViewById(R.id.j4)).getText().toString());
        assertEquals("Filez v" + AppInfo.getVersionName(), ((TextView) splash.findViewById(R.id.m2)).getText().toString());
        assertTrue(api.server.received().stream().anyMatch(r -> r.path.equals("/kynj/dmslogon")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(UserPath.started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), UserPath.started());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeGridsShowTheirItemsAndATapAsksThenOpensTheSendList() throws Exception {
        MediaFixture media = MediaFixture.install();
        media.add(MediaFixture.file("Pictures/a.png", 10, 1000L), 1).add(MediaFixture.file("Pictures/b.png", 10, 2000L), 1);
        MediaFixture.file("WhatsApp/Media/WhatsApp Images/w.jpg", 10, 3000L);
        HomeActivity home = UserPath.home();
        UserPath.idle(500);

        List<String> send = UserPath.texts(home.findViewById(R.id.i1));
        assertEquals(Arrays.asList("Images", "2", "Music", "0"), send.subList(0, 4));
        assertTrue(send.containsAll(Arrays.asList("Videos", "Apps", "Files", "Documents", "Archives", "APKs")));
        List<String> share = UserPath.texts(home.findViewById(R.id.ch));
        assertTrue(share.containsAll(Arrays.asList("Recent", "Clean up", "WhatsApp")));
        assertFalse(share.contains("Facebook"));

        // Images asks for storage first, then opens at its position.
        ((RecyclerView) home.findViewById(R.id.i1)).getChildAt(0).performClick();
        assertNull(UserPath.started());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendMediaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(13, opened.getIntExtra("intent_data_send_pos", -1));
    }

    @Test
    public void incomingIntentsGoWhereTheyBelong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello there");
        Activity message = receive(text);
        assertEquals(MessageActivity.class, message.getClass());
        assertTrue(UserPath.texts(message.getWindow().getDecorView()).contains("hello there"));

        File photo = MediaFixture.file("DCIM/p.jpg", 10, 1000L);
        Intent image = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        Activity linkAndSend = receive(image);
        assertEquals(LinkAndSendActivity.class, linkAndSend.getClass());
        assertTrue(UserPath.texts(linkAndSend.getWindow().getDecorView()).contains("p.jpg"));

        File zip = new File(MediaFixture.root(), "Download/a.zip");
        SendJobsTest.zip(zip, "inside.txt");
        Activity archives = receive(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(zip), "application/zip"));
        assertEquals(SendMediaActivity.class, archives.getClass());
        assertEquals(7, archives.getIntent().getIntExtra("intent_data_send_pos", -1));
        // The archive viewed is unzipped and its folder shows in the unzip tab.
        UserPath.idle(2000);
        assertTrue(UserPath.texts(archives.getWindow().getDecorView()).containsAll(Arrays.asList("Unzipped", "a", "1 items")));
    }

    /** Android hands the intent to the activity the manifest names for it; follows where Home sends it. */
    private static Activity receive(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String target = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(HomeActivity.class.getName(), target);
        UserPath.launch(intent.setClassName(app, target));
        return UserPath.next();
    }

    @Test
    public void aLanguageChoiceIsSavedAndRelabelsHomeAndMine() throws Exception {
        HomeActivity home = UserPath.home();
        MineActivity mine = UserPath.mine(home);
        assertTrue(UserPath.texts(mine.getWindow().getDecorView()).contains("Clear cache"));
        Activity picker = UserPath.tap(mine.findViewById(R.id.f8));
        assertEquals(MultiLanguageActivity.class, picker.getClass());
        RecyclerView languages = picker.findViewById(R.id.i1);
        assertEquals(Arrays.asList("Follow system", "English", "ไทย"), UserPath.texts(languages).subList(0, 3));
        languages.scrollToPosition(9);
        UserPath.idle(100);
        View chinese = languages.getChildAt(languages.getChildCount() - 1);
        assertEquals(Arrays.asList("简体中文"), UserPath.texts(chinese));
        chinese.findViewById(R.id.gg).performClick();
        UserPath.idle(300);

        assertTrue(picker.isFinishing());
        assertEquals("Chinese_CN", RuntimeEnvironment.getApplication().getSharedPreferences("DmSettingPref", 0)
                .getString("pref_key_multi_language", ""));
        assertTrue(UserPath.texts(mine.getWindow().getDecorView()).containsAll(Arrays.asList("我", "清除缓存", "语言", "关于", "使用记录", "录屏", "收件箱", "发送记录", "相机照片", "消息")));
        assertEquals("图片", UserPath.texts(home.findViewById(R.id.i1)).get(0));
        assertTrue(UserPath.texts(home.findViewById(R.id.i1)).contains("发送文件到电脑"));
        assertTrue(UserPath.texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("从手机发送", "分享自")));
    }

    @Test
    public void mineRowsOpenWhatTheyNameAndClearTheCache() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/x.0");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[2048]);
        MineActivity mine = UserPath.mine(UserPath.home());
        ItemView clear = mine.findViewById(R.id.eq);
        assertEquals("2.0 KB", clear.getDesc());
        clear.performClick();
        UserPath.idle(1000);
        assertFalse(cache.exists());
        assertEquals("0 B", clear.getDesc());
        // The web API stand-in answers version 9.9.9, so About carries a badge.
        ItemView about = mine.findViewById(R.id.eh);
        assertEquals(View.VISIBLE, ((ViewGroup) about.getChildAt(0)).getChildAt(2).getVisibility());

        String[] screens = {"ShareActivity", "FeedbackActivity", "AboutUsActivity", "MultiLanguageActivity", "UseRecordAdActivity"};
        int[] rows = {R.id.fl, R.id.ev, R.id.eh, R.id.f8, R.id.use_record};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            String started = UserPath.started();
            assertTrue(started, started.endsWith(screens[i]));
        }
        // The title bar's settings and help buttons.
        mine.findViewById(DialogViewIds.imageview_right).performClick();
        assertTrue(UserPath.started().endsWith("SettingActivity"));
        mine.findViewById(DialogViewIds.imageview_right_inner).performClick();
        assertTrue(UserPath.started().endsWith("HelpActivity"));
    }

    /** The inbox, send record, camera photos and messages open from Mine again after a visit, with no browser and with one linked. */
    @Test
    public void minesPageRowsOpenAgainAfterAVisit() throws Exception {
        MineActivity mine = UserPath.mine(UserPath.home());
        int[] rows = {R.id.inbox, R.id.send_record, R.id.camera_photos, R.id.messages};
        Class<?>[] pages = {InboxDetailActivity.class, SendRecordActivity.class, CameraActivity.class, MessageActivity.class};
        ServerHarness server = new ServerHarness();
        server.start();
        try {
            // two rounds with no browser, then two with one linked
            for (int round = 0; round < 4; round++) {
                if (round == 2) {
                    PrivacySettings.getInstance().setShowAuthDialog(false);
                    server.pair();
                    assertTrue(SessionManager.getInstance().hasClients());
                }
                for (int i = 0; i < rows.length; i++) {
                    Activity page = UserPath.tap(mine.findViewById(rows[i]));
                    assertEquals(pages[i], page.getClass());
                    UserPath.back(page, mine);
                }
            }
        } finally {
            server.stop();
        }
    }
}
