/*
 * Update screen. It shows the installed version, and on every resume it registers an
 * UpdateCheckListener with UpdateNotifier and asks UpdateManager to check for updates. When
 * UpdateTextRunnable runs, it resets the version text and calls loadLatestUpdate, which reveals
 * the details and the update button only when the saved version is newer than the installed one.
 * The update button passes that version to UpdateManager.doUpdate and closes the screen when the
 * call returns true.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;
import com.brivanix.kuaiya.ws.component.view.wsbutton.WsButton;

import app.update.UpdateManager;
import app.update.UpdateNotifier;
import app.update.VersionInfo;

public class UpdateActivity extends BaseActivity {

    private TitleView titleView;
    private ItemView versionItem;

    private LinearLayout detailLayout;

    /**
     * Package-private so UpdateTextRunnable can set it.
     */
    TextView versionText;
    private TextView changelogView;
    private WsButton updateButton;

    /**
     * Saved version info. It is null before loadLatestUpdate runs or when nothing is saved, and it
     * is cleared in onDestroy.
     */
    VersionInfo latestUpdate;

    final void loadLatestUpdate() {
        latestUpdate = UpdateManager.getInstance().getSavedNewVersion();
        // Details are shown only for a strictly higher versionCode; an equal or lower one leaves
        // the views untouched.
        if (latestUpdate != null && latestUpdate.versionCode > AppInfo.getVersionCode()) {
            showUpdateInfo();
        }
    }

    final void showUpdateInfo() {
        versionText.setText(String.format(getString(R.string.hw), latestUpdate.versionName));
        changelogView.setText(latestUpdate.updateDesc);

        detailLayout.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        initTitleView();
        versionItem = (ItemView) findViewById(R.id.es);
        versionItem.setTitle(String.format(getString(R.string.hr), AppInfo.getVersionName()));
        versionText = (TextView) findViewById(R.id.ka);
        detailLayout = (LinearLayout) findViewById(R.id.gv);
        changelogView = (TextView) findViewById(R.id.ly);
        updateButton = (WsButton) findViewById(R.id.ax);
        updateButton.setOnClickListener(this);
    }

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();

        // Registered on every resume, before the check is requested.
        getEventListenerProxy().register(UpdateNotifier.getInstance(), new UpdateCheckListener(this));

        UpdateManager.checkUpdate(true);
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new UpdateTitleListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ax:
                // Closes the screen only when doUpdate returns true; otherwise the user stays on
                // this screen.
                if (UpdateManager.doUpdate(latestUpdate, true)) {
                    super.onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        latestUpdate = null;
    }



    @Override
    public int getLayoutId() {
        return R.layout.au;
    }
}
