/*
 * About screen. initViews binds the widgets, hides the history, official-site and use-statement
 * rows, and starts the ad-consent lookup when memory allows; initData then fills in the version
 * text and chooses the official site by region. Every resume runs a background check of the saved
 * update info, which sets the update row's description, and refreshes the history badge. All
 * clicks go through one onClick switch that opens sub-pages, opens external pages or shows the
 * channel toast.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.NativeAdGate;
import com.brivanix.kuaiya.web.ui.aboutus.versionchange.VersionChangeActivity;
import com.brivanix.kuaiya.web.ui.aboutus.versionchange.VersionHistoryPrefs;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import app.core.ExternalLinkOpener;
import app.channel.ChannelUtil;
import common.framework.app.core.business.stats.EventTracker;
import app.update.UpdateManager;
import app.update.VersionInfo;
import app.wifi.NetworkUtil;
import app.layout.LayoutUtils;
import app.base.task.AsyncLoadTask;
import lib.shared.core.kit.base.theme.ThemeUtil;
import app.base.executor.BackgroundExecutor;
import app.toast.ToastUtil;

public class AboutUsActivity extends BaseActivity {

    private TitleView titleView;
    private ImageView logoView;
    private TextView versionView;
    private TextView summaryView;
    private TextView hintView;
    private ItemView updateItem;
    private ItemView historyItem;
    private ItemView officialWebItem;
    private ItemView bdItem;
    private TextView useStatementView;
    private TextView privacyStatementView;

    /**
     * Package-private so ConsentCallback can make it visible and attach the ad-settings listener.
     */
    TextView adConsentView;

    /**
     * Set in initData and cleared in onDestroy; read when the official-site row is tapped.
     */
    private String officialUrl;

    /**
     * Counts logo taps for the life of this activity instance and is never reset.
     */
    private int logoClickCount;

    private void openBdPage() {
        startActivityWithAnim(new Intent(this, BdActivity.class), 11);
        EventTracker.track("setting_aboutus_bd");
    }

    private void openUpdatePage() {
        startActivityWithAnim(new Intent(this, UpdateActivity.class), 11);
    }

    private void openVersionHistory() {
        startActivityWithAnim(new Intent(this, VersionChangeActivity.class), 11);
        EventTracker.track("setting_aboutus_historyversion");
    }

    private void initAdConsent() {
        adConsentView = (TextView) findViewById(R.id.kq);
        // The consent lookup runs on the background executor and its result is delivered on the
        // main thread, because ConsentCallback changes views.
        io.reactivex.Observable.create(new ConsentObservable(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ConsentCallback(this));
    }

    private void checkNewVersion() {
        try {
            // Runs on the shared background executor; the task holds the update row as its target
            // and writes the row's description when it finishes.
            new CheckUpdateTask(updateItem).executeOnExecutor(BackgroundExecutor.getInstance().getExecutor());
        } catch (Exception | Error e) {
            // A failure to start the task is only logged, and the row keeps its previous
            // description.
            e.printStackTrace();
        }
    }

    private void updateBadge() {
        // The badge stays visible until VersionHistoryPrefs records the history as seen, and it is
        // checked again on every resume.
        boolean seen = VersionHistoryPrefs.getInstance().isHistorySeen();
        historyItem.showBadge(!seen);
    }

    private void startUpdateCheck() {
        // When online, the update page opens at once. When offline, it opens only if a saved
        // version is newer; for example, a saved versionCode of 120 against an installed 118 opens
        // it. Otherwise a toast is shown.
        if (NetworkUtil.isConnected()) {
            openUpdatePage();
        } else {
            VersionInfo version = UpdateManager.getInstance().getSavedNewVersion();
            if (version != null && version.versionCode > AppInfo.getVersionCode()) {
                openUpdatePage();
            } else {
                ToastUtil.show(R.string.ek);
            }
        }
    }

    @Override
    public void initData() {
        // Writes to versionView, so initViews must already have bound it.
        versionView.setText(String.format(getString(R.string.ak), AppInfo.getVersionName()));
        officialUrl = "http://www.vendor-cn.example";
        // Starts with the China-region address and switches to the global one for every other
        // region.
        if (!LayoutUtils.Companion.isChinaRegion()) {
            officialUrl = "http://www.vendor-global.example";
        }
    }

    @Override
    public void initViews() {
        initTitleView();
        logoView = (ImageView) findViewById(R.id.dl);
        logoView.setOnClickListener(this);
        versionView = (TextView) findViewById(R.id.m2);
        summaryView = (TextView) findViewById(R.id.kg);
        hintView = (TextView) findViewById(R.id.kh);
        hintView.setText(R.string.af);
        updateItem = (ItemView) findViewById(R.id.fp);
        updateItem.setOnClickListener(this);
        historyItem = (ItemView) findViewById(R.id.ey);
        historyItem.setOnClickListener(this);
        officialWebItem = (ItemView) findViewById(R.id.fq);
        officialWebItem.setOnClickListener(this);
        bdItem = (ItemView) findViewById(R.id.em);
        bdItem.setOnClickListener(this);
        useStatementView = (TextView) findViewById(R.id.m0);
        useStatementView.setOnClickListener(this);
        ThemeUtil.applyTheme(useStatementView);
        privacyStatementView = (TextView) findViewById(R.id.l_);
        privacyStatementView.setOnClickListener(this);
        ThemeUtil.applyTheme(privacyStatementView);

        updateItem.setType(getResources().getInteger(R.integer.m));
        // These three rows are hidden when the screen is built.
        historyItem.setVisibility(View.GONE);
        officialWebItem.setVisibility(View.GONE);
        useStatementView.setVisibility(View.GONE);

        // The consent row is set up only when NativeAdGate reports that memory is not low;
        // otherwise the row keeps its layout visibility.
        if (NativeAdGate.INSTANCE.isNotLowMemory()) {
            initAdConsent();
        }
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setLeftButtonText(R.string.eg);
        titleView.setOnTitleViewListener(new AboutUsTitleListener(this));
    }

    @Override
    public void onClick(View v) {
        // Every clickable view bound in initViews uses this activity as its listener, so the view
        // id selects the action.
        switch (v.getId()) {
            case R.id.dl:
                // every tenth tap on the logo shows the channel
                ++logoClickCount;
                if (logoClickCount % 10 == 0) {
                    ToastUtil.show(ChannelUtil.getChannel());
                }
                break;
            case R.id.fp:
                startUpdateCheck();
                break;
            case R.id.ey:
                openVersionHistory();
                break;
            case R.id.em:
                openBdPage();
                break;
            case R.id.fq:
                ExternalLinkOpener.openUrl(officialUrl);
                EventTracker.track("setting_aboutus_officialweb");
                break;
            case R.id.m0:
                // The use and privacy statements open addresses stored as string resources.
                ExternalLinkOpener.openUrl(getString(R.string.w3));
                EventTracker.track("aboutus_use_statement");
                break;
            case R.id.l_:
                ExternalLinkOpener.openUrl(getString(R.string.w0));
                EventTracker.track("aboutus_privacy_statement");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        officialUrl = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls run on every resume, so the update hint and the badge reflect changes made on
        // the pages this screen opens.
        checkNewVersion();
        updateBadge();
    }


    public static void start(BaseActivity activity) {
        // Started for a result from the given activity, with the same animation argument that the
        // sub-pages use.
        activity.startActivityForResultWithAnim(new Intent(activity, AboutUsActivity.class), 8, 11);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }


    /**
     * Checks off the main thread whether UpdateManager's saved version is newer than the installed
     * build, without making a network request of its own, and shows the result on the update row.
     */
    private static class CheckUpdateTask extends AsyncLoadTask<ItemView, Void, Void, Boolean> {

        private CheckUpdateTask(ItemView object) {
            super(object);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            ItemView itemView = getTarget();
            // getTarget can return null; in that case the task reports no update.
            if (itemView == null) {
                return false;
            }
            VersionInfo version = UpdateManager.getInstance().getSavedNewVersion();
            return version != null && version.versionCode > AppInfo.getVersionCode();
        }

        @Override
        protected void onResult(Boolean result) {
            ItemView itemView = getTarget();
            // True puts the R.string.ho hint on the row; false clears any earlier hint.
            if (result) {
                itemView.setDesc(R.string.ho);
            } else {
                itemView.setDesc("");
            }
        }
    }
}
