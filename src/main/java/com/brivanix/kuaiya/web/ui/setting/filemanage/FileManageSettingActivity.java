/*
 * Shows the file-manage settings screen, with a hidden-file switch stored in PrivacySettings. When
 * document-file support is on and an external SD card is present, the screen also shows an item
 * for granting or revoking access to that card. Clicking the item opens one of two dialogs: a
 * storage-choice dialog whose confirm button calls SdCardAuthorizer.requestAccess, or a revoke
 * dialog whose confirm button clears the stored card UUID. The access result comes back through
 * onActivityResult to SdcardAccessCallback. The dialog listeners and the callback all write to the
 * package-private sdcardItem. The static showDisableDialog lets other screens open this activity
 * in its non-setting mode.
 */
package com.brivanix.kuaiya.web.ui.setting.filemanage;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.base.documentfile.DocumentFileSupport;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.dialog.recyclerview.RecyclerViewDialog;
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsGridLayoutManager;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.view.itemview.SwitchItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import app.base.storage.StorageManager;
import app.settings.privacy.PrivacySettings;
import common.framework.app.core.business.stats.EventTracker;
import app.file.storage.SdCardAuthorizer;

/**
 * 文件管理设置界面
 */
public class FileManageSettingActivity extends BaseActivity {

    private TitleView titleView;
    /**
     * Stays false if getIntent returns null; otherwise it defaults to true unless the caller put
     * false, as OpenFileManageSettingListener does.
     */
    private boolean fromSetting;
    private SwitchItemView hiddenFileSwitch;
    private TextView sdcardHintView;
    /**
     * Package-private so that DisableSdcardAccessListener and SdcardAccessCallback can set its
     * description directly.
     */
    ItemView sdcardItem;

    @Override
    public int getLayoutId() {
        return R.layout.ao;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            fromSetting = intent.getBooleanExtra("intent_data_from_setting", true);
        }
        // Reads titleView, so initTitleView must already have run; when the screen was not opened
        // from settings, the back arrow is replaced by a text button.
        if (!fromSetting) {
            titleView.setLeftArrowShown(false);
            titleView.setLeftButtonText(R.string.ce);
        }

    }

    @Override
    public void initViews() {
        initTitleView();
        hiddenFileSwitch = (SwitchItemView) findViewById(R.id.jm);
        hiddenFileSwitch.setChecked(PrivacySettings.getInstance().isShowHiddenFile());
        hiddenFileSwitch.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrivacySettings.getInstance().setShowHiddenFile(isChecked);
                EventTracker.track(isChecked ? "setting_filemanage_showhiddenfile" : "setting_filemanage_hidehiddenfile");
            }
        });
        // Any exception while locating or configuring the SD card views is only printed, so the
        // rest of the screen still works without them.
        try {
            sdcardItem = (ItemView) findViewById(R.id.ei);
            sdcardHintView = (TextView) findViewById(R.id.jy);
            // Both the item and its hint are hidden unless document-file support is enabled and an
            // external card is present.
            if (!DocumentFileSupport.enabled || !StorageManager.getInstance().hasExternalSdcard()) {
                sdcardItem.setVisibility(View.GONE);
                sdcardHintView.setVisibility(View.GONE);
            } else {
                // isFirstSdcardAuthorized returns needsAuth: this is -1 while the first card still
                // needs access and R.string.cd once it is granted. The dialog listeners and
                // SdcardAccessCallback switch between the same two values.
                sdcardItem.setDesc(SdCardAuthorizer.isFirstSdcardAuthorized() ? -1 : R.string.cd);
                // The activity itself receives this click in onClick.
                sdcardItem.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new FileManageBackListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2 go to SdCardAuthorizer, and its callback then updates
        // sdcardItem's description and shows a toast.
        if (requestCode == 2) {
            SdCardAuthorizer.onAuthResult(resultCode, data, new SdcardAccessCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the SD card item is handled; clicks on any other view fall through and do nothing.
        switch (v.getId()){
            case R.id.ei:{
                handleSdcardClick();
                break;
            }
        }
    }

    private void handleSdcardClick(){
        // True while the card still needs access (needsAuth): ask for it; else offer to revoke it
        if (SdCardAuthorizer.isFirstSdcardAuthorized()) {
            showStorageChoiceDialog();
        } else {
            showRevokeDialog();
        }
    }

    /**
     * Lists the AuthStep items from FileManageItemProvider in a two-column grid. The left button
     * has no listener. The right button starts the access request, whose result arrives in
     * onActivityResult.
     */
    private void showStorageChoiceDialog() {
        RecyclerViewDialog.RecyclerViewDialogBuilder builder = new RecyclerViewDialog.RecyclerViewDialogBuilder(this);
        builder.setTitleRes(R.string.c_);
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.cb, DialogButtonStyle.BLUE, new RequestSdcardAccessListener(this));
        BaseRecyclerAdapter<AuthStep> adapter = new FileManageAdapter(this);
        adapter.setItems(FileManageItemProvider.INSTANCE.getItems());
        builder.setAdapter(adapter);
        builder.setLayoutManager(new WsGridLayoutManager(this, 2));
        builder.show();
    }

    /**
     * Confirming here clears the stored card UUID and resets the item's description through
     * DisableSdcardAccessListener.
     */
    private void showRevokeDialog() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitleRes(R.string.ca);
        builder.messageRes(R.string.g1);
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new DisableSdcardAccessListener(this));
        builder.show();
    }

    /**
     * Static so that any BaseActivity can show this prompt; confirming opens this screen with the
     * from-setting extra set to false and enter animation type 12.
     */
    public static void showDisableDialog(BaseActivity activity) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity);
        builder.setTitleRes(R.string.hb);
        builder.messageRes(R.string.g7);
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.h7, DialogButtonStyle.BLUE, new OpenFileManageSettingListener(activity));
        builder.show();
    }
}
