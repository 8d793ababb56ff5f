/*
 * Shows the selectable languages in a RecyclerView with the saved one marked. initViews binds the
 * title bar and the list, initData fills the adapter, and taps go to LanguageItemClickListener,
 * which reads the languageAdapter and currentLanguage fields. The back button closes the screen
 * without changing anything.
 */
package com.brivanix.kuaiya.web.ui.multiLanguage;

import android.support.v7.widget.RecyclerView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.fragment.recycler.RecyclerLayoutUtils;
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsLinearLayoutManager;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import java.util.ArrayList;

public class MultiLanguageFragment extends BaseFragment {
    LanguageAdapter languageAdapter;
    private RecyclerView languageList;
    private TitleView titleView;
    /**
     * The language name saved when the list was loaded, or the empty string if none was saved;
     * taps are compared against it to tell a real switch from a repeat tap.
     */
    String currentLanguage;

    @Override
    public int getLayoutId() {
        return R.layout.bw;
    }

    private ArrayList<String> getDataList() {
        // This order is the order shown on screen, with the empty name first; each entry must
        // match a case label in LocaleUtils.
        ArrayList<String> items = new ArrayList<>();
        items.add("");
        items.add("English");
        items.add("Thailand");
        items.add("Indonesia");
        items.add("Arabic");
        items.add("Urdu");
        items.add("Perisan");
        items.add("Burmese");
        items.add("Chinese_TW");
        items.add("Chinese_CN");
        return items;
    }

    protected void initAdapter() {
        currentLanguage = LanguageManager.getInstance().getSavedLanguage();
        languageAdapter = new LanguageAdapter(getActivity());
        languageAdapter.setItems(getDataList());
        languageAdapter.setSelectedItem(currentLanguage);
        languageAdapter.setOnItemClickListener(new LanguageItemClickListener(this));
        // This uses languageList, so initRecyclerView must already have run.
        languageList.setAdapter(languageAdapter);
    }

    protected void initRecyclerView() {
        languageList = getView().findViewById(R.id.i1);
        languageList.setLayoutManager(new WsLinearLayoutManager(getContext()));
        RecyclerLayoutUtils.Companion.setDividerDecoration(languageList, R.drawable.ch);
    }

    protected void initTitleView() {
        titleView = getView().findViewById(R.id.md);
        titleView.setLeftButtonText(R.string.eg);
        titleView.setOnTitleViewListener(new TitleBackListener(this));
    }

    @Override
    public void initData() {
        initAdapter();
    }

    @Override
    public void initViews() {
        initTitleView();
        initRecyclerView();
    }
}
