/*
 * Shows version changes in a linear RecyclerView under a title bar and marks the history as seen
 * when the user leaves. The system back key and the title bar's left button both end in
 * onBackPressed.
 */
package com.brivanix.kuaiya.web.ui.aboutus.versionchange;

import android.support.v7.widget.RecyclerView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter;
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsLinearLayoutManager;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

public class VersionChangeActivity extends BaseActivity {

    private TitleView titleView;
    private RecyclerView recyclerView;

    @Override
    public void initData() {
        BaseRecyclerAdapter<VersionChangeInfo> adapter = new VersionChangeAdapter(this);
        // AppInfo decides whether the full change list or only the recent changes is shown.
        adapter.setItems(AppInfo.shouldShowAllVersionChanges() ? VersionChangeProvider.INSTANCE.getAllChanges() :
                VersionChangeProvider.INSTANCE.getRecentChanges());
        // This uses recyclerView, so initViews must already have run or this throws a
        // NullPointerException.
        recyclerView.setLayoutManager(new WsLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        initTitleView();
        recyclerView = (RecyclerView) findViewById(R.id.i1);

    }

    @Override
    public int getLayoutId() {
        return R.layout.av;
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new TitleBackListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marking here covers both exit paths, and VersionHistoryPrefs writes to storage only on
        // the first call.
        VersionHistoryPrefs.getInstance().markHistorySeen();
    }
}
