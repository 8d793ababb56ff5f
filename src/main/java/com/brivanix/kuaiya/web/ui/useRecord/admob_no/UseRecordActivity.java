/*
 * Lists the records from getDataList in a RecyclerView. initData builds a PieChartAdapter holding
 * that data, initViews gives the list a WsLinearLayoutManager, and shareLink attaches the adapter
 * to the list. onResume refreshes the adapter and onDestroy resets it, so both depend on initData
 * having created it first.
 */
package com.brivanix.kuaiya.web.ui.useRecord.admob_no;

import android.support.v7.widget.RecyclerView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.useRecord.BaseUseRecordActivity;
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsLinearLayoutManager;

public class UseRecordActivity extends BaseUseRecordActivity {

    private RecyclerView recyclerView;
    private PieChartAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    public void initData() {
        super.initData();
        showSharePopup();
        loadShareUrl();
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.i1);
        WsLinearLayoutManager layoutManager = new WsLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyChanged();
    }

    @Override
    protected void shareLink() {
        recyclerView.setAdapter(adapter);
    }

    protected void showSharePopup() {
        // The adapter is created and filled here, not in initViews, and the list only receives it
        // later when shareLink runs.
        adapter = new PieChartAdapter(this);
        adapter.addItems(getDataList());
    }
}
