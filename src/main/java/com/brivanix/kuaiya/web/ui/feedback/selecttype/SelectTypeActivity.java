/*
 * Lets the user pick one type from a fixed list of string resources. initData builds the adapter
 * from typeResIds and marks as selected the type passed in the "type" extra. It also attaches
 * TypeSelectListener, which returns the choice. setupAdapter sets the adapter on recyclerView, so
 * initViews, which finds that view, must run before initData.
 */
package com.brivanix.kuaiya.web.ui.feedback.selecttype;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.fragment.recycler.RecyclerLayoutUtils;
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsLinearLayoutManager;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import java.util.ArrayList;

public class SelectTypeActivity extends BaseActivity {

    private TitleView titleView;
    private RecyclerView recyclerView;
    SelectTypeAdapter typeAdapter;

    private ArrayList<String> getDataList() {
        ArrayList<String> data = new ArrayList<>();
        // Adds one string per resource id in array order, so list position 0 is the text of
        // typeResIds[0], and so on.
        for (int id : typeResIds) {
            data.add(getString(id));
        }
        return data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.am;
    }

    @Override
    public void initData() {
        setupAdapter();
    }

    @Override
    public void initViews() {
        setupTitleView();
        setupRecyclerView();
    }

    /**
     * Needs recyclerView already found by setupRecyclerView, because the last step sets the
     * adapter on it.
     */
    protected void setupAdapter() {
        typeAdapter = new SelectTypeAdapter(this);
        typeAdapter.setItems(getDataList());
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when no "type" extra was passed, and that null goes
            // straight to setSelectedItem.
            String typeStr = intent.getStringExtra("type");
            typeAdapter.setSelectedItem(typeStr);
        }
        typeAdapter.setOnItemClickListener(new TypeSelectListener(this));
        recyclerView.setAdapter(typeAdapter);
    }

    protected void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.i1);
        recyclerView.setLayoutManager(new WsLinearLayoutManager(this));
        // Adds a divider between rows using the given drawable.
        RecyclerLayoutUtils.Companion.setDividerDecoration(recyclerView, R.drawable.ch);
    }

    protected void setupTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new BackTitleListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the adapter and then drops the reference, so the destroyed activity no longer
        // holds it.
        typeAdapter.reset();
        typeAdapter = null;
    }

    /**
     * getDataList reads this when the adapter is built: the help's problem categories, then
     * "Other problems".
     */
    public static int[] typeResIds = {R.string.d7, R.string.gi, R.string.fv, R.string.db, R.string.eh, R.string.lv};
}
