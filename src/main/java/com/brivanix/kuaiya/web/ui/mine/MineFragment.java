/*
 * Builds a menu screen: initViews binds the title bar and eleven item rows, and each row sends its
 * clicks to onClick, which opens the matching screen. Helper classes in this package hold a
 * reference to the fragment and write to its package-private views: CacheSizeListener fills the
 * cache row, BadgeConsumer sets the About badge, and LanguageRefresher retitles everything after a
 * language switch. A CacheManager created in initData loads and clears the cache and is released
 * in onDestroy. The update badge is refreshed when the screen is first shown and whenever the
 * language picker returns.
 */
package com.brivanix.kuaiya.web.ui.mine;

import android.content.Intent;
import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.aboutus.AboutUsActivity;
import com.brivanix.kuaiya.web.ui.camera.CameraActivity;
import com.brivanix.kuaiya.web.ui.feedback.FeedbackActivity;
import com.brivanix.kuaiya.web.ui.inbox.detail.InboxDetailActivity;
import com.brivanix.kuaiya.web.ui.message.MessageActivity;
import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2;
import com.brivanix.kuaiya.web.ui.multiLanguage.MultiLanguageActivity;
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences;
import com.brivanix.kuaiya.web.ui.setting.listener.CacheManager;
import com.brivanix.kuaiya.web.application.NativeAdGate;
import com.brivanix.kuaiya.web.ui.screenRecord.ScreenRecordActivity;
import com.brivanix.kuaiya.web.ui.send.record.SendRecordActivity;
import com.brivanix.kuaiya.web.ui.shareFriend.ShareActivity;
import com.brivanix.kuaiya.web.ui.useRecord.admob.UseRecordAdActivity;
import com.brivanix.kuaiya.web.ui.useRecord.admob_no.UseRecordActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;
import app.base.executor.BackgroundExecutor;
import app.core.DrawableIds;

public class MineFragment extends BaseFragment {
    /**
     * Package-private because LanguageRefresher resets its title and left button text.
     */
    TitleView titleView;

    /**
     * The rows are package-private because the listener classes in this package write titles,
     * descriptions and badges to them; all of them are null until initViews runs.
     */
    ItemView shareItem;
    ItemView feedbackItem;
    ItemView cacheItem;
    ItemView languageItem;
    ItemView aboutItem;
    ItemView useRecordItem;
    ItemView screenRecordItem;
    ItemView inboxItem;
    ItemView sendRecordItem;
    ItemView cameraItem;
    ItemView messageItem;

    /**
     * Created in initData with a CacheSizeListener and released in onDestroy; loading the size and
     * clearing the cache both go through it.
     */
    private CacheManager cacheManager;

    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        getEventListenerProxy().register(LanguageManager2.getInstance(), new LanguageRefresher(this));
    }

    protected void initTitleView() {
        // This calls getView, so it can only run after the fragment's view exists, which is when
        // initViews calls it.
        titleView = getView().findViewById(R.id.md);
        titleView.setOnTitleViewListener(new MineTitleListener(this));
        titleView.setRightImageView(DrawableIds.vc_comm_setting);
        titleView.setRightInnerImageView(DrawableIds.vc_comm_help);
    }

    private void openLanguage() {
        Intent intent = new Intent(getActivity(), MultiLanguageActivity.class);
        // Request code 8 is the one onActivityResult handles, so coming back from the picker
        // refreshes the badge.
        startActivityForResult(intent, 8);
    }

    //在后台线程读取状态，回到主线程更新“关于”项的小圆点
    private void refreshLoginState() {
       // Each call builds and starts a new pipeline: LoginStateSource runs on the shared
       // background executor, and its result goes to BadgeConsumer on the Android main thread,
       // where view updates must happen.
       io.reactivex.Observable.create(new LoginStateSource(this)).subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor())).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BadgeConsumer(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the language picker's result is handled here. resultCode is ignored, so the badge
        // refreshes whether the user picked a language or backed out.
        if (requestCode == 8) {
            refreshLoginState();
        }
    }

    @Override
    public void onClick(View view) {
        // Each case matches the ID of a row bound in initViews. A click from any other view that
        // uses this fragment as its listener matches no case and does nothing.
        switch (view.getId()) {
            case R.id.fl:
                openShare();
                break;
            case R.id.ev:
                openFeedback();
                break;
            case R.id.eq:
                clearCache();
                break;
            case R.id.eh:
                openAboutUs();
                break;
            case R.id.f8:
                openLanguage();
                break;
            case R.id.use_record:
                openUseRecord();
                break;
            case R.id.screen_record:
                startActivityWithAnim(new Intent(getActivity(), ScreenRecordActivity.class), 11);
                break;
            case R.id.inbox:
                startActivityWithAnim(new Intent(getActivity(), InboxDetailActivity.class), 11);
                break;
            case R.id.send_record:
                startActivityWithAnim(new Intent(getActivity(), SendRecordActivity.class), 11);
                break;
            case R.id.camera_photos:
                startActivityWithAnim(new Intent(getActivity(), CameraActivity.class), 11);
                break;
            case R.id.messages:
                startActivityWithAnim(new Intent(getActivity(), MessageActivity.class), 11);
                break;
        }
    }

    // As About marks an update: the camera row marks new photos, the messages row unread or unsent
    // messages.
    @Override
    public void onResume() {
        // This runs every time the tab comes back to the front, so changes to the stored photo
        // flag or pending messages made while another screen was open show up here.
        super.onResume();
        cameraItem.showBadge(SettingPreferences.getInstance().isRemoteCameraHasNewPhoto());
        messageItem.showBadge(ClipboardMessageStore.getInstance().hasPendingMessages());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cacheManager is set in initData, so this relies on initData having run for this
        // instance.
        cacheManager.release();
    }

    private void openShare() {
        ShareActivity.start((BaseActivity) getActivity());
    }

    // the banner variant wherever ads are shown
    private void openUseRecord() {
        // The choice is made at click time, so the screen follows the current value of
        // NativeAdGate.isNotLowMemory, not a value fixed at startup.
        Class<?> screen = NativeAdGate.INSTANCE.isNotLowMemory() ? UseRecordAdActivity.class : UseRecordActivity.class;
        startActivityWithAnim(new Intent(getActivity(), screen), 11);
    }

    private void openFeedback() {
        FeedbackActivity.start((BaseActivity) getActivity());
    }

    private void clearCache() {
        // Any new size reaches the cache row only through the CacheSizeListener that was given to
        // CacheManager in initData; this method does not update the row.
        cacheManager.clearCache();
    }

    private void openAboutUs() {
        AboutUsActivity.start((BaseActivity) getActivity());
    }

    @Override
    protected void initData() {
        // getActivity is cast to BaseActivity, so the host must be a BaseActivity subclass;
        // openShare, openFeedback and openAboutUs rely on the same cast.
        cacheManager = new CacheManager((BaseActivity) getActivity(), new CacheSizeListener(this));
        // The size arrives through CacheSizeListener, which writes to cacheItem, so it relies on
        // initViews having bound that row.
        cacheManager.loadCacheSize();
    }

    @Override
    public void initViews() {
        initTitleView();
        View view = getView();
        shareItem = view.findViewById(R.id.fl);
        shareItem.setOnClickListener(this);
        feedbackItem = view.findViewById(R.id.ev);
        feedbackItem.setOnClickListener(this);
        cacheItem = view.findViewById(R.id.eq);
        cacheItem.setOnClickListener(this);
        aboutItem = view.findViewById(R.id.eh);
        aboutItem.setOnClickListener(this);
        languageItem = view.findViewById(R.id.f8);
        languageItem.setOnClickListener(this);
        useRecordItem = view.findViewById(R.id.use_record);
        // Only these two rows get titles in this method; in code, the other rows are titled only
        // by LanguageRefresher.
        useRecordItem.setTitle(R.string.use_record_title);
        useRecordItem.setOnClickListener(this);
        screenRecordItem = view.findViewById(R.id.screen_record);
        screenRecordItem.setTitle(R.string.screen_record_title);
        screenRecordItem.setOnClickListener(this);
        inboxItem = view.findViewById(R.id.inbox);
        inboxItem.setOnClickListener(this);
        sendRecordItem = view.findViewById(R.id.send_record);
        sendRecordItem.setOnClickListener(this);
        cameraItem = view.findViewById(R.id.camera_photos);
        cameraItem.setOnClickListener(this);
        messageItem = view.findViewById(R.id.messages);
        messageItem.setOnClickListener(this);
        // Called last so that aboutItem is already bound when BadgeConsumer writes the badge.
        refreshLoginState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bv;
    }
}
