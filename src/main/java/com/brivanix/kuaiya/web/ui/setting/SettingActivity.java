/*
 * The settings screen binds six item rows and a developer-options view, and sends each click to
 * the matching settings activity. It also shows the current cache size and the saved language as
 * item descriptions. initViews fills the view fields, and initData creates the CacheManager, whose
 * size reports come back through CacheSizeListener. Each refreshOnResume registers a
 * LanguageRefreshListener that rewrites the texts, and onDestroy releases the cache manager. The
 * helper listener classes in this package reach the view fields directly.
 */
package com.brivanix.kuaiya.web.ui.setting;

import android.content.Intent;
import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2;
import com.brivanix.kuaiya.web.ui.multiLanguage.LocaleUtils;
import com.brivanix.kuaiya.web.ui.multiLanguage.MultiLanguageActivity;
import com.brivanix.kuaiya.web.ui.setting.developerOptions.DeveloperOptionsActivity;
import com.brivanix.kuaiya.web.ui.setting.filemanage.FileManageSettingActivity;
import com.brivanix.kuaiya.web.ui.setting.imagegrid.ImageGridSettingActivity;
import com.brivanix.kuaiya.web.ui.setting.inbox.InboxSettingActivity;
import com.brivanix.kuaiya.web.ui.setting.link.LinkSettingActivity;
import com.brivanix.kuaiya.web.ui.setting.listener.CacheManager;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import app.drawable.DrawableTintUtil;

public class SettingActivity extends BaseActivity {
    /**
     * These fields are package-private so that CacheSizeListener and LanguageRefreshListener can
     * update the views. All of them are null until initViews runs.
     */
    TitleView titleView;
    ItemView linkItem;
    ItemView inboxItem;
    ItemView fileManageItem;
    ItemView imageGridItem;
    ItemView clearCacheItem;
    ItemView languageItem;

    /**
     * Created in initData and released in onDestroy. The clear-cache click and onDestroy both
     * assume it already exists.
     */
    private CacheManager cacheManager;

    private void openDeveloperOptions() {
        Intent inboxIntent = new Intent(SettingActivity.this, DeveloperOptionsActivity.class);
        startActivityWithAnim(inboxIntent, 11);
    }

    private void openFileManageSetting() {
        Intent fileIntent = new Intent(this, FileManageSettingActivity.class);
        startActivityWithAnim(fileIntent, 11);
    }

    private void openImageGridSetting() {
        Intent gridIntent = new Intent(this, ImageGridSettingActivity.class);
        startActivityWithAnim(gridIntent, 11);
    }

    private void openInboxSetting() {
        Intent inboxIntent = new Intent(this, InboxSettingActivity.class);
        startActivityWithAnim(inboxIntent, 11);
    }

    private void openLinkSetting() {
        Intent intent = new Intent(this, LinkSettingActivity.class);
        startActivityWithAnim(intent, 11);
    }

    private void openLanguageSetting() {
        Intent intent = new Intent(this, MultiLanguageActivity.class);
        startActivityWithAnim(intent, 11);
    }

    final void refreshLanguageDesc() {
        // The description comes from the language code that LanguageManager has saved, mapped to a
        // name resource by LocaleUtils.
        String languageCode = LanguageManager.getInstance().getSavedLanguage();
        languageItem.setDesc(LocaleUtils.getLanguageNameRes(languageCode));
    }

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();
        // Registration goes through getEventListenerProxy with LanguageManager2 as the source, so
        // language events reach this screen once it has resumed.
        getEventListenerProxy().register(LanguageManager2.getInstance(), new LanguageRefreshListener(this));
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        // A tap on the title bar's left button goes back through TitleBackListener, which calls
        // onBackPressed.
        titleView.setOnTitleViewListener(new TitleBackListener(this));
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id, and the ids match those bound in initViews. Any other
        // id is ignored.
        switch (view.getId()) {
            case R.id.et:
                openDeveloperOptions();
                break;
            case R.id.ew:
                openFileManageSetting();
                break;
            case R.id.ez:
                openImageGridSetting();
                break;
            case R.id.er:
                openLinkSetting();
                break;
            case R.id.f8:
                openLanguageSetting();
                break;
            case R.id.f0:
                openInboxSetting();
                break;
            case R.id.eq:
                // Clearing runs in the background inside CacheManager, which shows and dismisses
                // its own progress dialog and then reloads the size.
                cacheManager.clearCache();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing stops the cache manager's timer and watcher and drops its listener and
        // activity reference, so size results that arrive later no longer touch this activity.
        cacheManager.release();
    }

    @Override
    protected void initData() {
        // Loading starts at once, and each result reaches clearCacheItem through CacheSizeListener
        // on the main thread.
        cacheManager = new CacheManager(this, new CacheSizeListener(this));
        cacheManager.loadCacheSize();
    }

    @Override
    public void initViews() {
        initTitleView();
        linkItem = (ItemView) findViewById(R.id.er);
        linkItem.setOnClickListener(this);
        inboxItem = (ItemView) findViewById(R.id.f0);
        inboxItem.setOnClickListener(this);
        fileManageItem = (ItemView) findViewById(R.id.ew);
        fileManageItem.setOnClickListener(this);
        imageGridItem = (ItemView) findViewById(R.id.ez);
        imageGridItem.setOnClickListener(this);
        clearCacheItem = (ItemView) findViewById(R.id.eq);
        clearCacheItem.setOnClickListener(this);
        languageItem = (ItemView) findViewById(R.id.f8);
        languageItem.setOnClickListener(this);
        // The developer-options entry is wired for clicks but not kept in a field.
        findViewById(R.id.et).setOnClickListener(this);
        // The language icon is tinted in code with a colour resource.
        languageItem.setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.hl, R.color.ax));

        // Fills in the language description right away instead of waiting for a language event.
        refreshLanguageDesc();
    }

    @Override
    public int getLayoutId() {
        return R.layout.an;
    }
}
