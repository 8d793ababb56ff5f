/*
 * Shows the APK list as a tab inside a SendCleanTabFragment parent, with no search or tip layout.
 * It adds a title tab whose clicks go to the parent, a summary line on top, and the parent's size
 * view at the bottom. The title tab, sort and bottom-layout code all cast getParentFragment. The
 * host must therefore be a SendCleanTabFragment that also implements TitleTabViewListener,
 * otherwise a ClassCastException is thrown.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.apk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import common.framework.app.core.business.stats.EventTracker;
import app.base.file.FileUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.clean.SendCleanTabFragment;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabViewListener;

import java.io.File;
import java.util.ArrayList;

public class SendUnusedApkFragment extends SendApkFragment {
    private TextView summaryTextView;

    @Override
    protected boolean hasSearchView() {
        return false;
    }

    @Override
    protected boolean hasTipLayout() {
        return false;
    }

    @Override
    protected boolean isPreviewShowing() {
        return false;
    }

    @Override
    protected boolean hasTitleTab() {
        return true;
    }

    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();
        // The left tab carries this list's label and is selected, and the parent receives the tab
        // clicks.
        titleTabView.setLeftButtonText(R.string.br);
        titleTabView.setRightButtonText(R.string.da);
        titleTabView.selectLeftButton();
        TitleTabViewListener parent = (TitleTabViewListener) getParentFragment();
        titleTabView.setOnTitleTabViewListener(parent);
    }

    @Override
    protected boolean hasTopLayout() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every show or hide resets the tab to the left button.
        titleTabView.selectLeftButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title buttons are fitted to the tab view on each resume.
        titleView.fitLeftButton(titleTabView);
        titleView.fitRightButton(titleTabView);
    }

    @Override
    protected boolean hasBottomLayout() {
        return true;
    }

    @Override
    protected void applySortType() {
        // After the inherited sort change, an event is tracked and the parent reloads its data.
        super.applySortType();
        EventTracker.track("upload_clean_type", "apk");
        getSendCleanTabFragment().refreshData();
    }

    private SendCleanTabFragment getSendCleanTabFragment() {
        return (SendCleanTabFragment) getParentFragment();
    }

    @Override
    protected void inflateBottomLayout() {
        super.inflateBottomLayout();
        SendCleanTabFragment cleanTabFragment = getSendCleanTabFragment();
        View view = cleanTabFragment.getUnusedApkSdcardSizeLayout();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the bottom layout is forced
        // visible.
        bottomLayout.addView(view, -1, -2);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void inflateTopLayout() {
        super.inflateTopLayout();

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // summaryTextView is assigned only here and is read by updateScrollState.
        summaryTextView = (TextView) layoutInflater.inflate(R.layout.c9, topLayout, false);
        topLayout.addView(summaryTextView);
    }

    @Override
    protected void onEmptyViewInflated() {
        setEmptyView(
                R.drawable.gx,
                String.format(getString(R.string.em), getString(R.string.br)),
                getString(R.string.uf));
    }

    @Override
    protected int getRecyclerViewPaddingBottomInEdit() {
        return 0;
    }

    @Override
    public void updateScrollState() {
        // The summary gets the item count and the formatted total size of the adapter's current
        // items; three items, for example, pass 3 and the formatted sum of their sizes. The right
        // title button is enabled only while the list is not empty.
        super.updateScrollState();
        ArrayList<File> list = dataAdapter.getItems();
        long size = FileUtils.getTotalSize(list);
        summaryTextView.setText(String.format(getString(
                R.string.ug), list.size(), FileUtils.formatSize(size)));
        if (dataAdapter.isEmpty()) {
            titleView.setRightButtonEnable(false);
        } else {
            titleView.setRightButtonEnable(true);
        }
    }
}
