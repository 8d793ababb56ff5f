/*
 * Base screen for usage-record pages that share the app either as an APK or as a link. initViews
 * only wires the title bar icons and its listener. The link path first makes sure UseRecordManager
 * is started, doing that on the background executor while a progress dialog shows, and only then
 * calls the subclass's shareLink. Back navigation clears all records unless SessionManager still
 * reports clients.
 */
package com.brivanix.kuaiya.web.ui.useRecord;

import app.drawable.DrawableTintUtil;
import app.device.lock.SessionManager;
import app.layout.DensityUtil;
import app.base.executor.BackgroundExecutor;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.shareFriend.BaseShareActivity;
import com.brivanix.kuaiya.web.ui.useRecord.count.UseRecordManager;
import com.brivanix.kuaiya.ws.component.popupwindow.DmListPopupWindow;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public abstract class BaseUseRecordActivity extends BaseShareActivity {

    private TitleView titleView;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        // initViews here only sets up the title bar and does not call super.initViews.
        shareApk();
    }

    /**
     * Returns the fixed list [0, 1, 2, 3, 4]; the initial capacity of 5 matches its size.
     */
    protected ArrayList<Integer> getDataList() {
        ArrayList<Integer> dataList = new ArrayList<Integer>(5);
        dataList.add(0);
        dataList.add(1);
        dataList.add(2);
        dataList.add(3);
        dataList.add(4);
        return dataList;
    }

    protected void loadShareUrl() {
        if (UseRecordManager.getInstance().isStarted()) {
            // When the manager is already started, sharing happens right away with no progress
            // dialog.
            shareLink();
        } else {
            // Start the record manager off the main thread with a progress dialog shown meanwhile
            Observable.create(new RecordLoadEmitter(this))
                    .subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                    .doOnSubscribe(new LoadingConsumer(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UseRecordReadyConsumer(this));
        }
    }

    /**
     * Reached directly or from UseRecordReadyConsumer on the main thread after the record manager
     * has started.
     */
    protected abstract void shareLink();

    protected void shareApk() {
        titleView = (TitleView) findViewById(R.id.md);
        // Both right-side icons are tinted with the same color resource.
        titleView.setRightImageView(DrawableTintUtil.getTintedDrawable(R.drawable.gi, R.color.kh));
        titleView.setRightInnerImageView(DrawableTintUtil.getTintedDrawable(R.drawable.gm, R.color.kh));
        titleView.setOnTitleViewListener(new UseRecordTitleListener(this));
    }

    @Override
    public void onBackPressed() {
        // Records are dropped only when no client is connected; they stay intact while
        // SessionManager reports clients.
        boolean serviceRunning = SessionManager.getInstance().hasClients();
        if (!serviceRunning) {
            UseRecordManager.getInstance().clearAll();
        }
        super.onBackPressed();
    }

    @Override
    protected void showPopupWindow(DmListPopupWindow popup) {
        // Drops the popup below the right title icon, shifted 176dp left and 4dp up.
        popup.showAsDropDown(titleView.getRightImageView(), DensityUtil.dpToPx(-176),
                DensityUtil.dpToPx(-4));
    }

    @Override
    protected String getUmengEventIdForShareApk() {
        // Event ids reported when the APK or the link is shared from this screen.
        return "me_share_apk";
    }

    @Override
    protected String getUmengEventIdForShareLink() {
        return "me_share_link";
    }
}
