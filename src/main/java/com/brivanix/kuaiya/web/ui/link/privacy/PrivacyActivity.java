/*
 * A screen of seven toggles, each mirroring one flag in the PrivacySettings singleton. initViews
 * looks up each SelectItemView, attaches a listener that writes its flag back through the matching
 * setter, and then copies the stored flags into the views. The title bar's right button switches
 * every flag at once. Its label is recomputed from isAllPrivacyEnabled after each change, so the
 * settings singleton is the state that the views, the listeners and the title bar share.
 */
package com.brivanix.kuaiya.web.ui.link.privacy;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;
import app.settings.privacy.PrivacySettings;

public class PrivacyActivity extends BaseActivity {
    private TitleView titleView;

    private SelectItemView imageItem;
    private SelectItemView videoItem;
    private SelectItemView audioItem;
    private SelectItemView appItem;
    private SelectItemView fileItem;
    private SelectItemView remoteCameraItem;
    private SelectItemView screenShareItem;

    @Override
    public int getLayoutId() {
        return R.layout.ah;
    }

    /**
     * True only when all seven flags are on; one disabled flag makes it false, and that result
     * decides both the right button label and what a right click does.
     */
    final boolean isAllPrivacyEnabled() {
        return (PrivacySettings.getInstance().isImageEnabled() && PrivacySettings.getInstance().isVideoEnabled()
                && PrivacySettings.getInstance().isAudioEnabled() && PrivacySettings.getInstance().isAppEnabled()
                && PrivacySettings.getInstance().isFileEnabled() && PrivacySettings.getInstance().isRemoteCameraEnabled()
                && PrivacySettings.getInstance().isScreenShareEnabled());
    }

    /**
     * Pushes the stored values into the views; it dereferences every item field, so it can only
     * run after all of them are looked up.
     */
    private void refreshItemStates() {
        imageItem.setSelected(PrivacySettings.getInstance().isImageEnabled());
        videoItem.setSelected(PrivacySettings.getInstance().isVideoEnabled());
        audioItem.setSelected(PrivacySettings.getInstance().isAudioEnabled());
        appItem.setSelected(PrivacySettings.getInstance().isAppEnabled());
        fileItem.setSelected(PrivacySettings.getInstance().isFileEnabled());
        remoteCameraItem.setSelected(PrivacySettings.getInstance().isRemoteCameraEnabled());
        screenShareItem.setSelected(PrivacySettings.getInstance().isScreenShareEnabled());
    }

    /**
     * The label depends only on the stored settings, so callers must write new values first;
     * otherwise it describes the previous state.
     */
    final void updateRightButtonText() {
        if (isAllPrivacyEnabled()) {
            titleView.setRightButtonText(R.string.s9);
        } else {
            titleView.setRightButtonText(R.string.s_);
        }
    }

    /**
     * Called from initViews before the item views exist; updateRightButtonText reads only
     * PrivacySettings, so it works without them.
     */
    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new PrivacyTitleListener(this));
        updateRightButtonText();
    }

    final void setRemoteCameraEnabled(boolean enabled) {
        PrivacySettings.getInstance().setRemoteCameraEnabled(enabled);
    }

    final void setFileEnabled(boolean enabled) {
        PrivacySettings.getInstance().setFileEnabled(enabled);
    }

    final void setImageEnabled(boolean enabled) {
        PrivacySettings.getInstance().setImageEnabled(enabled);
    }

    final void setVideoEnabled(boolean enabled) {
        PrivacySettings.getInstance().setVideoEnabled(enabled);
    }

    /**
     * Sets each view and its stored flag together so the screen and PrivacySettings agree; the
     * right-click handler refreshes the label afterwards.
     */
    final void setAllPrivacyEnabled(boolean enabled) {
        imageItem.setSelected(enabled);
        setImageEnabled(enabled);
        videoItem.setSelected(enabled);
        setVideoEnabled(enabled);
        audioItem.setSelected(enabled);
        setAudioEnabled(enabled);
        appItem.setSelected(enabled);
        setAppEnabled(enabled);
        fileItem.setSelected(enabled);
        setFileEnabled(enabled);
        remoteCameraItem.setSelected(enabled);
        setRemoteCameraEnabled(enabled);
        screenShareItem.setSelected(enabled);
        setScreenShareEnabled(enabled);
    }

    @Override
    public void initViews() {
        // The title bar comes first, so its label is set before the items are populated.
        initTitleView();
        imageItem = (SelectItemView) findViewById(R.id.ip);
        imageItem.setOnSelectItemViewListener(new ImagePrivacyListener(this));
        videoItem = (SelectItemView) findViewById(R.id.it);
        videoItem.setOnSelectItemViewListener(new VideoPrivacyListener(this));
        audioItem = (SelectItemView) findViewById(R.id.in);
        audioItem.setOnSelectItemViewListener(new AudioPrivacyListener(this));
        appItem = (SelectItemView) findViewById(R.id.im);
        appItem.setOnSelectItemViewListener(new AppPrivacyListener(this));
        fileItem = (SelectItemView) findViewById(R.id.io);
        fileItem.setOnSelectItemViewListener(new FilePrivacyListener(this));
        remoteCameraItem = (SelectItemView) findViewById(R.id.ir);
        remoteCameraItem.setOnSelectItemViewListener(new RemoteCameraPrivacyListener(this));
        screenShareItem = (SelectItemView) findViewById(R.id.is);
        screenShareItem.setOnSelectItemViewListener(new ScreenSharePrivacyListener(this));
        // Must come last: it reads every item field assigned above.
        refreshItemStates();
    }

    /**
     * Package-private, like the other setters, so the listener classes in this package can call
     * it.
     */
    void setAppEnabled(boolean enabled) {
        PrivacySettings.getInstance().setAppEnabled(enabled);
    }

    void setAudioEnabled(boolean enabled) {
        PrivacySettings.getInstance().setAudioEnabled(enabled);
    }

    final void setScreenShareEnabled(boolean enabled) {
        PrivacySettings.getInstance().setScreenShareEnabled(enabled);
    }
}
