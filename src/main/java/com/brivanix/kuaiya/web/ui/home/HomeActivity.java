/*
 * Runs the home screen: two item grids whose taps launch a media-send screen, a conditional share
 * banner, double-press-to-exit, and routing of incoming send or view intents to other activities.
 * Grid taps reach requestSendMedia, which checks storage permission through
 * StoragePermissionCallback before openSendMedia starts SendMediaActivity with the tapped item as
 * position. The listener classes in this package hold a reference to the activity and read its
 * package-private shareView and adapter fields. Those fields stay null until initViews builds
 * them. Destroying the activity, except during a configuration change, also ends the process.
 */
package com.brivanix.kuaiya.web.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.media.scan.FacebookMedia;
import app.media.scan.MessengerMedia;
import app.media.scan.WeixinMedia;
import app.media.scan.WhatsAppMedia;
import app.update.UpdateManager;

import app.core.FileOpener;
import app.system.NetworkChecker;
import app.drawable.DrawableTintUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.AppInitializer;
import com.brivanix.kuaiya.web.application.NativeAdGate;
import com.brivanix.kuaiya.web.ui.link.shareSend.LinkAndSendActivity;
import com.brivanix.kuaiya.web.ui.message.MessageActivity;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2;
import com.brivanix.kuaiya.web.ui.send.SendAdapter;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsGridLayoutManager;
import com.brivanix.kuaiya.ws.component.gdpr.GdprHelper;
import com.brivanix.kuaiya.ws.component.view.ShareView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {
    private RecyclerView sendGrid;
    private RecyclerView shareGrid;
    /**
     * Kept so a pending exit hint can be cancelled when the second press closes the screen.
     */
    private Toast exitToast;
    private ImageView mineButton;
    /**
     * Zero means no back press has been recorded yet.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getFinishAnimationType() {
        return 23;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac;
    }

    public boolean isBackToExitEnabled() {
        return true;
    }

    public boolean isAdSupported() {
        return false;
    }

    /**
     * Builds a custom-scheme send URI carrying this app's package name as the pkg query value. Any
     * exception, such as no activity handling the URI, is caught and shown as a short toast.
     */
    final void shareWithZapya() {
        try {
            String pkgName = getApplicationInfo().packageName;
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("zapya://send/?pkg=" + pkgName));
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to share by Zapya.  Zapya is not installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true if either of two package names is installed at or above its minimum versionCode
     * (216 for the first, 215 for the second). A lookup that throws, for example because the
     * package is absent, is printed and treated as a miss, so the second check still runs.
     */
    private boolean isZapyaInstalled() {
        try {
            PackageInfo info = NetworkChecker.getPackageManager().getPackageInfo("com.brivanix.kuaiya", 128|1);
            if (info != null && info.versionCode >= 216) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PackageInfo infoI2Zapya = NetworkChecker.getPackageManager().getPackageInfo("com.brivanix.kuaiya.play", 128|1);
            if (infoI2Zapya != null && infoI2Zapya.versionCode >= 215) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Package-private so the listener classes can update or refresh them; null before initViews
     * runs.
     */
    ShareView shareView;
    SendAdapter sendGridAdapter;
    SendAdapter shareGridAdapter;

    /**
     * Both calls run before super.onCreate, so they take effect before the base class's creation
     * steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityTracker.setActivity(this);
        LanguageManager.isLanguageChanged();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A configuration change such as rotation recreates the activity, so the process teardown
        // below is skipped.
        if (isChangingConfigurations()) {
            return;
        }
        new AppInitializer().release();
        MobclickAgent.onKillProcess(this);
        System.exit(0);
    }

    /**
     * Lets a send or view intent that arrives while the screen already exists take the same
     * routing as the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchIntent(intent);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * A second press within 2500 ms of the last recorded one exits; otherwise a hint toast shows
     * and the time is stored. Example: presses at 10000 and 11200 ms differ by 1200, so the app
     * closes; a press at 13000 after one at 10000 differs by 3000, so the hint shows again and the
     * window restarts. The zero check makes the very first press always show the hint.
     */
    protected void handleBackPress() {
        long curr = System.currentTimeMillis();
        if (curr - lastBackPressTime < 2500 && lastBackPressTime != 0) {
            if (exitToast != null) {
                exitToast.cancel();
                exitToast = null;
            }
            closeApp();
        } else {
            try {
                exitToast = Toast.makeText(getApplicationContext(), R.string.og, Toast.LENGTH_SHORT);
                exitToast.show();
                lastBackPressTime = System.currentTimeMillis();
            } catch (Exception | Error e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Falls through to the base back handling; errors thrown there are printed instead of
     * crashing.
     */
    protected void closeApp() {
        try {
            super.onBackPressed();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards an external intent to another screen, copying its action. SEND and SEND_MULTIPLE
     * also carry their extras, and VIEW carries its data. Intents of any other action are ignored.
     */
    private void dispatchIntent(Intent it) {
        if (it == null) {
            return;
        }
        try {
            if (FileOpener.isAction(it, Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE)) {
                // Only the exact type text/plain goes to the message screen; any other type,
                // including a null one, goes to the link-and-send screen.
                if ("text/plain".equals(it.getType())) {
                    Intent intent = new Intent(this, MessageActivity.class);
                    intent.setAction(it.getAction());
                    Bundle extras = it.getExtras();
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                    startActivityWithAnim(intent, 12);
                } else {
                    Intent intentSend = new Intent(this, LinkAndSendActivity.class);
                    intentSend.setAction(it.getAction());
                    Bundle extras = it.getExtras();
                    if (extras != null) {
                        intentSend.putExtras(extras);
                    }
                    startActivityWithAnim(intentSend, 12);
                }
            } else  if (FileOpener.isAction(it, Intent.ACTION_VIEW)) {
                // Opens the media-send screen at fixed position 7 with the viewed URI as data.
                Intent intent = new Intent(this, SendMediaActivity.class);
                intent.setAction(it.getAction());
                intent.setData(it.getData());
                intent.putExtra("intent_data_send_pos", 7);
                startActivityWithAnim(intent, 11);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * The send grid uses four columns and the share grid three; both adapters run in grid mode and
     * report taps with the item's integer value.
     */
    @Override
    protected void initViews() {
        mineButton = (ImageView) findViewById(R.id.gb);
        mineButton.setImageDrawable(DrawableTintUtil.getTintedDrawable(R.drawable.g2, R.color.kp));
        mineButton.setOnClickListener(new MineButtonClickListener(this));
        sendGrid = (RecyclerView) findViewById(R.id.i1);
        sendGrid.setLayoutManager(new WsGridLayoutManager(this, 4));
        sendGrid.setHasFixedSize(true);
        sendGrid.setNestedScrollingEnabled(false);
        sendGridAdapter = new SendAdapter(this);
        sendGridAdapter.setGridMode(true);
        sendGrid.setAdapter(sendGridAdapter);
        sendGridAdapter.setOnItemClickListener(new SendGridItemClickListener(this));

        shareGrid = (RecyclerView) findViewById(R.id.ch);
        shareGrid.setLayoutManager(new WsGridLayoutManager(this, 3));
        shareGrid.setHasFixedSize(true);
        shareGrid.setNestedScrollingEnabled(false);
        shareGridAdapter = new SendAdapter(this);
        // Must follow the adapter's construction because it fills that adapter directly.
        buildShareItems();
        shareGridAdapter.setGridMode(true);
        shareGrid.setAdapter(shareGridAdapter);
        shareGridAdapter.setOnItemClickListener(new ShareGridItemClickListener(this));

        shareView = (ShareView) findViewById(R.id.iz);
        shareView.setListener(new ZapyaShareListener(this));
        // The banner is only ever made visible here; when no qualifying package is found it keeps
        // the layout's own visibility.
        Boolean isZapyaInstalled = isZapyaInstalled();
        if (isZapyaInstalled) {
            shareView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always starts with items 15 and 9, then appends 16, 18, 17 and 19 in that order for each
     * media scanner that reports files, giving two to six items. Runs again after storage
     * permission is newly granted, so scanners that found nothing before can add their items.
     */
    final void buildShareItems() {
        ArrayList<Integer> items = new ArrayList<>();
        items.add(15);
        items.add(9);
        WeixinMedia weixinMedia = WeixinMedia.getInstance();
        if (weixinMedia.hasFiles()) {
            items.add(16);
        }
        WhatsAppMedia waMedia = WhatsAppMedia.getInstance();
        if (waMedia.hasFiles()) {
            items.add(18);
        }

        FacebookMedia fbMedia = FacebookMedia.getInstance();
        if (fbMedia.hasFiles()) {
            items.add(17);
        }

        MessengerMedia msgMedia = MessengerMedia.getInstance();
        if (msgMedia.hasFiles()) {
            items.add(19);
        }
        shareGridAdapter.setItems(items);
    }

    // Lets the listener classes of this package reach the private send methods.
    static void startSendMedia(HomeActivity activity, int pos) {
        activity.openSendMedia(pos);
    }

    /**
     * The position becomes the intent_data_send_pos extra read by SendMediaActivity.
     */
    private void openSendMedia(int pos) {
        Intent intent = new Intent(this, SendMediaActivity.class);
        intent.putExtra("intent_data_send_pos", pos);
        startActivityWithAnim(intent, 11);
    }

    /**
     * Consent collection is skipped entirely when NativeAdGate reports low memory.
     */
    @Override
    public void initData() {
        super.initData();
        UpdateManager.checkUpdate(false);
        if (NativeAdGate.INSTANCE.isNotLowMemory()) {
            GdprHelper.INSTANCE.collectConsent(this);
        }
    }

    /**
     * Routes the intent that launched the activity; later intents come through onNewIntent.
     */
    @Override
    public void initPreViews() {
        dispatchIntent(getIntent());
    }

    static void requestSendMedia(HomeActivity activity, int pos, String tips) {
        activity.checkStoragePermission(pos, tips);
    }

    /**
     * Position 5 opens directly without any permission request. For any other position the current
     * grant state is captured before requesting, so the callback can tell a fresh grant from one
     * already held.
     */
    private void checkStoragePermission(final int pos, String tips) {
        if (pos == 5) {
            openSendMedia(pos);
            return;
        }

        boolean have = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
        requestSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, tips, new StoragePermissionCallback(this, have, pos));
    }

    /**
     * Registers the language listener on every resume through the base class's event proxy.
     */
    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();
        getEventListenerProxy().register(LanguageManager2.getInstance(), new HomeLanguageListener(this));
    }
}
