/*
 * Base list screen for picking media items to send. initPreViews reads launch options from the
 * host activity's intent, and initViews sets the default sort before the base class builds the
 * views. The base class then wires up the title, a search bar with a sort popup, and an action
 * bar. Selection changes go through onItemsUpdated, which keeps the subtitle, the select-all
 * button and the tab layout in step with the adapter. Searches, refreshes and sort changes go to
 * viewModel only when it is set. sendPos picks the item height, the accent color, an extra sort
 * option and whether scroll updates run, and SortTypeListener writes sortType directly.
 */
package com.brivanix.kuaiya.web.ui.send.media.base;

import android.content.Intent;
import android.text.TextUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.base.fragment.BottomAdFragment;
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher;
import com.brivanix.kuaiya.web.ui.send.anim.SendListParams;
import com.brivanix.kuaiya.web.ui.setting.filemanage.FileManageSettingActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.fragment.titletab.TitleTabFragment;
import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupItem;
import com.brivanix.kuaiya.ws.component.view.searchview.DmSearchView;
import com.brivanix.kuaiya.ws.component.view.textfooterview.FooterTextUtil;
import app.toast.ToastUtil;
import app.layout.DensityUtil;
import app.file.storage.SdCardAuthorizer;
import common.framework.app.core.business.stats.EventTracker;
import app.drawable.DrawableTintUtil;

import java.io.File;
import java.util.ArrayList;

public abstract class SendMediaFragment<T> extends BottomAdFragment<T> {

    /**
     * Screen variant taken from the intent, or -1 when the extra is absent. Several overrides
     * branch on it; for example, 3 and 10 give a list item height of 74.
     */
    protected int sendPos;
    private boolean fromMe;
    /**
     * Set whenever the intent carries a record media list, even an empty one. While it is set,
     * onResume skips the viewModel refresh.
     */
    protected boolean hasRecordMediaList;
    protected ArrayList<String> recordMediaList;
    /**
     * initPreViews turns a missing extra into an empty string, so with an intent present this is
     * non-null and hasRecordFolder stays false.
     */
    protected String recordFolderPath;
    protected boolean hasRecordFolder;
    /**
     * Sort key numbered as in SortTypes.keyOf: 0 name, 1 time, 2 size, 3 apkstate.
     * setDefaultSortType and SortTypeListener write it, and inflateSearchView reads it as the
     * popup's initial index.
     */
    protected int sortType;
    /**
     * May stay null, and each use in this class checks for null first.
     */
    public SendBaseViewModel<? extends SendBaseInfo, ?> viewModel;

    protected boolean shouldShowTitle() {
        return true;
    }

    protected int getListFooterType() {
        return 1;
    }

    @Override
    protected boolean shouldShowEmptyView() {
        return true;
    }

    @Override
    protected boolean hasSearchView() {
        return true;
    }

    @Override
    protected boolean hasActionView() {
        return true;
    }


    protected void setEmptyView(int drawableId, String title, String desc) {
        // The empty-state image is tinted and sized 70 by 70, with a 24 dp gap below it converted
        // to pixels.
        emptyView.setImage(DrawableTintUtil.getTintedDrawable(drawableId, R.color.e8), 70, 70);
        emptyView.setTitle(title);
        // The description is left out when the screen was opened with a recorded media list or
        // folder.
        if (shouldShowDesc()) {
            emptyView.setDesc(desc);
        }
        emptyView.setImageMarginBottom(DensityUtil.dpToPx(24));
    }

    private boolean shouldShowDesc() {
        return !hasRecordData();
    }

    protected boolean hasRecordData() {
        return hasRecordMediaList || hasRecordFolder;
    }


    /**
     * When fromMe is set its label wins even if record data exists. Otherwise record data picks
     * the second string, and the third is the fallback.
     */
    protected String getTitleLeft() {
        String titleLeft;
        if (fromMe) {
            titleLeft = getString(R.string.ef);
        } else if (hasRecordData()) {
            titleLeft = getString(R.string.gl);
        } else {
            titleLeft = getString(R.string.ce);
        }
        return titleLeft;
    }

    protected String getTitle() {
        return "";
    }


    /**
     * Passes the header count, the subclass's animation view id (-1 by default) and every selected
     * adapter position to the send animation.
     */
    protected void startSendDefault() {
        SendEffectLauncher.launch(new SendListParams(getActivity(), recyclerView, getHeaderCount(), getSendEffectAnimViewId(), dataAdapter.getSelectedPositions()));
    }

    protected void setDefaultSortType() {
        sortType = 1;
    }


    /**
     * Untabbed screens show the selected count in the subtitle; for example, 3 selected items fill
     * the format with 3. On an empty list the select button is disabled, and it is hidden except
     * during a search, so the control stays while a search matches nothing.
     */
    @Override
    public void onItemsUpdated() {
        if (!isTabbed()) {
            String desc = getResources().getString(R.string.gg);
            titleView.setSubTitle(String.format(desc, dataAdapter.getSelectedCount()));
        }
        if (dataAdapter.isEmpty()) {
            if (!(hasSearchView() && isSearchMode())) {
                titleView.setRightSelectVisible(false);
            }
            titleView.enableSelectButton(false);
        } else {
            titleView.setRightSelectVisible(true);
            titleView.enableSelectButton(true);
            titleView.setRightSelected(dataAdapter.isAllSelected());
        }
        // This runs after the selection block, so tabbed screens end up with the right select
        // hidden even when items exist. Their title buttons are fitted to their own tab view or to
        // the parent TitleTabFragment's.
        if (isTabbed()) {
            titleView.setRightSelectVisible(false);
            if (titleTabView != null) {
                titleView.fitLeftButton(titleTabView);
                titleView.fitRightButton(titleTabView);
            } else if (getParentFragment() instanceof TitleTabFragment) {
                titleView.fitLeftButton(((TitleTabFragment) getParentFragment()).getTitleTabView());
                titleView.fitRightButton(((TitleTabFragment) getParentFragment()).getTitleTabView());
            }
        } else {
            titleView.removeTitleTabView();
        }
    }


    /**
     * Works as a select-all toggle: a full selection is cleared, anything less becomes full, and
     * then the title and action bar are refreshed.
     */
    @Override
    public void onBottomViewShown() {
        if (dataAdapter.isAllSelected()) {
            dataAdapter.clearSelected();
        } else {
            dataAdapter.selectAll();
        }
        onItemsUpdated();
        updateActionView();
    }

    @Override
    public String getFooterText() {
        return FooterTextUtil.getText(getListFooterType(), dataAdapter.getDataCount());
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Cancelling clears the selection only while the search box holds a key.
        if (searchView.hasInputKey()) {
            dataAdapter.clearSelected();
        }
    }


    @Override
    protected int getListItemHeight() {
        if (sendPos == 3 || sendPos == 10) {
            return 74;
        }
        return super.getListItemHeight();
    }


    /**
     * Subclasses may extend this list. onActionViewInflated hands it to the action view.
     */
    protected ArrayList<Integer> getMoreActionList() {
        ArrayList<Integer> moreActionList = new ArrayList<>();
        moreActionList.add(2);
        moreActionList.add(3);
        return moreActionList;
    }

    @Override
    public void updateActionView() {
        // Screens without an action view skip both the base update and the scroll-state update.
        if (!hasActionView()) {
            return;
        }
        super.updateActionView();
        updateScrollState();
    }

    protected boolean isTabbed() {
        return hasTitleTab();
    }


    /**
     * Maps sendPos to an accent color. Pairs such as 1 and 13 share a color, and unlisted values,
     * including the -1 default, fall to the last color.
     */
    @Override
    protected int getRecEnterViewColorId() {
        switch (sendPos) {
            case 1:
            case 13:
                return R.color.aa;
            case 2:
            case 12:
                return R.color.j7;
            case 3:
            case 10:
                return R.color.ey;
            case 4:
                return R.color.dp;
            case 6:
                return R.color.ei;
            case 7:
                return R.color.h0;
            default:
                return R.color.b_;
        }
    }


    @Override
    protected void onRefreshStateChanged(boolean refreshComplete) {
        super.onRefreshStateChanged(refreshComplete);
        // SortTypeListener opens a progress dialog for sort type 3, which only screen 6 offers.
        // Here it is closed on any refresh state change.
        if (sendPos == 6 && sortType == 3) {
            dismissProgressDialog();
        }
    }

    protected boolean showSortButton() {
        return true;
    }

    protected ArrayList<DmPopupItem> getSortItemList() {
        ArrayList<DmPopupItem> itemList = new ArrayList<>();
        itemList.add(new DmPopupItem(R.drawable.ia,
                R.color.e7, R.string.dc));
        itemList.add(new DmPopupItem(R.drawable.ic,
                R.color.e7, R.string.h4));
        itemList.add(new DmPopupItem(R.drawable.ib,
                R.color.e7, R.string.h3));
        // The fourth item, at index 3, matches sort type 3 and appears only when sendPos is 6.
        if (sendPos == 6) {
            itemList.add(new DmPopupItem(R.drawable.fd,
                    R.color.e7, R.string.bu));
        }
        return itemList;
    }

    @Override
    protected void inflateSearchView() {
        super.inflateSearchView();
        // With no search bar, or with the sort button turned off by a subclass, the sort popup is
        // never set up.
        if (!hasSearchView() || !showSortButton()) {
            return;
        }
        searchView.showRightImageButton(true);
        searchView.setRightImageButton(DmSearchView.getSortDrawable());
        // This is the initially marked popup index, which is also a sort type value. It matches the
        // sort type set by setDefaultSortType or a subclass override.
        int currentTypeIndex = sortType;
        searchView.initPopupWindow(R.string.h5, getSortItemList(), currentTypeIndex, new SortTypeListener(this));
    }



    @Override
    public void onClearKey() {
        dataAdapter.clearSelected();
    }

    @Override
    public void onSearch(String key) {
        super.onSearch(key);
        if (viewModel != null) {
            viewModel.search(key);
        }
    }

    @Override
    public boolean isScrollUpdateEnabled() {
        // Scroll updates are turned off for screens 5 and 11.
        return !(sendPos == 5 || sendPos == 11);
    }

    protected int getSendEffectAnimViewId() {
        return -1;
    }

    @Override
    public int getTitleLeftId() {
        return 0;
    }

    @Override
    protected void findTitleView() {
        super.findTitleView();
        // Tabbed screens hide the subtitle and right select and get no title text. Other screens
        // get getTitle(), which is empty by default.
        titleView.setLeftButtonText(getTitleLeft());
        titleView.setTitleVisible(shouldShowTitle());
        if (isTabbed()) {
            titleView.setSubTitleVisible(false);
            titleView.setRightSelectVisible(false);
        } else {
            titleView.setTitle(getTitle());
        }
    }

    @Override
    protected void onActionViewInflated() {
        super.onActionViewInflated();
        if (!hasActionView()) {
            return;
        }
        actionView.addItemView(1, 0);
        actionView.addItemView(2, 1);
        actionView.addItemView(3, 7);
        actionView.addItemView(4, 14);
        actionView.setMoreActionList(getMoreActionList());
    }

    /**
     * Unlike startSendDefault, this passes a device id instead of the selected positions.
     */
    protected void startSendTask(int deviceId) {
        SendEffectLauncher.launch(new SendListParams(getActivity(), recyclerView, getHeaderCount(), getSendEffectAnimViewId(),deviceId));
    }

    @Override
    protected void reload() {
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    public void onStartInput() {
        super.onStartInput();
        EventTracker.track("upload_search");
    }

    /**
     * Resets the selection and views before logging its event. openDiscoverOrAdDialog and
     * shareMedia follow the same pattern with their own event names.
     */
    protected void isAdFree() {
        ensureEnterViewFactory();
        EventTracker.track("upload_multi_bluetooth_send");
    }

    /**
     * Empties the selection, then syncs the title and action bar so both reflect zero selected
     * items.
     */
    protected void ensureEnterViewFactory() {
        dataAdapter.clearSelected();
        onItemsUpdated();
        updateActionView();
    }

    protected void openDiscoverOrAdDialog() {
        ensureEnterViewFactory();
        EventTracker.track("upload_multi_qr_share");
    }

    public void shareMedia() {
        ensureEnterViewFactory();
        EventTracker.track("upload_share");
    }

    @Override
    public void initViews() {
        // The default sort is set before the base initialisation runs, so anything it builds sees
        // 1 rather than the field's initial 0.
        setDefaultSortType();
        super.initViews();
    }

    /**
     * Package-private so that SortTypeListener can push a new sort to the view model.
     */
    void applySortType() {
        if (viewModel != null) {
            viewModel.setSortType(sortType);
        }
    }

    protected void showToast() {
        ToastUtil.show(R.string.gk);
    }

    @Override
    public void initPreViews() {
        // With no intent the fields keep their defaults, so sendPos stays 0 rather than -1.
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }
        sendPos = intent.getIntExtra("intent_data_send_pos", -1);
        fromMe = intent.getBooleanExtra("intent_data_is_from_me", false);
        recordMediaList = intent.getStringArrayListExtra("intent_data_record_media_list");
        // Only presence matters here: an empty list still counts as record data.
        if (recordMediaList != null) {
            hasRecordMediaList = true;
        }
        recordFolderPath = intent.getStringExtra("intent_data_record_folder_path");
        if (recordFolderPath == null) {
            recordFolderPath = "";
        }
        hasRecordFolder = !TextUtils.isEmpty(recordFolderPath);
    }


    @Override
    public void onResume() {
        // Refreshes before super.onResume, and only for screens not opened with a record list.
        if (!hasRecordMediaList && viewModel != null) {
            viewModel.refresh();
        }
        super.onResume();
    }

    /**
     * Returns true after showing the settings dialog when any selected file needs storage
     * authorisation. false means none does and no dialog was shown.
     */
    protected boolean handleFileSelection(ArrayList<File> selectedFiles) {
        if (SdCardAuthorizer.anyNeedsAuth(selectedFiles)) {
            FileManageSettingActivity.showDisableDialog((BaseActivity) getActivity());
            return true;
        }
        return false;
    }
}
