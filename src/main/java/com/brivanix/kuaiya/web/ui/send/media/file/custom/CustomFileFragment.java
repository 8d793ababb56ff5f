/*
 * Shows a file list filtered by a custom mode from the fragment arguments and sorted by a rule
 * type that the sort popup can change. onViewCreated turns the mode into a title, a starting rule
 * and whether the search bar with its sort popup appears. initViewModel then passes mode and sort
 * to an activity-scoped CustomFileViewModel, whose list updates reach setData through
 * CustomFileObserver. CustomSortListener writes a new rule back here and pushes it to the view
 * model.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.custom;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.SendFileFragment;
import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupItem;
import com.brivanix.kuaiya.ws.component.view.searchview.DmSearchView;

import java.util.ArrayList;

public class CustomFileFragment extends SendFileFragment {

    // sort rule handed to the view model
    protected int ruleType = 9;

    /**
     * Mode read from the custom_rules_arg argument; 0 enables the search bar and selects the
     * fallback title.
     */
    protected int customRuleType = 0;

    final void applyRuleToViewModel() {
        if (viewModel != null) {
            ((CustomFileViewModel) viewModel).setRuleType(ruleType);
        }
    }

    @Override
    protected boolean hasSearchView() {
        return customRuleType == 0;
    }

    @Override
    protected ArrayList<DmPopupItem> getSortItemList() {
        final ArrayList<DmPopupItem> items = new ArrayList<>();
        items.add(new DmPopupItem(R.drawable.ia, R.color.e7, R.string.bq));
        items.add(new DmPopupItem(R.drawable.ha, R.color.e7, R.string.qa));
        items.add(new DmPopupItem(R.drawable.ib, R.color.e7, R.string.qb));
        return items;
    }

    @Override
    protected String getTitle() {
        // Modes 1 to 4 each have their own title; 0 and any other value use the last string.
        if (customRuleType == 1) {
            return getString(R.string.wi);
        } else if (customRuleType == 3) {
            return getString(R.string.wj);
        } else if (customRuleType == 2) {
            return getString(R.string.jg);
        } else if (customRuleType == 4) {
            return getString(R.string.r0);
        } else {
            return getString(R.string.t_);
        }
    }

    @Override
    protected void inflateSearchView() {
        super.inflateSearchView();
        if (hasSearchView()) {
            //show sort image button
            searchView.showRightImageButton(true);
            searchView.setRightImageButton(DmSearchView.getFilterDrawable());
            searchView.initPopupWindow(R.string.qc, getSortItemList(), 1, new CustomSortListener(this));
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            customRuleType = getArguments().getInt("custom_rules_arg", 0);
        }

        // Mode 0 starts with rule 9 and positive modes with rule 0; a negative mode keeps the
        // field's current value. Both fields are set before super.onViewCreated so code it runs
        // already sees them.
        if (customRuleType == 0) {
            ruleType = 9;
        } else if (customRuleType > 0) {
            ruleType = 0;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setDefaultSortType() {
        super.setDefaultSortType();
        // Set after the base default so this value wins.
        sortType = 1;
    }

    @Override
    protected void initViewModel() {
        CustomSendInfo info = new CustomSendInfo();
        info.maxCount = 200;
        info.selectedPaths = recordMediaList;
        info.selectedIndex = sortType;
        info.pageSize = 7;
        info.offset = customRuleType;
        // Because the provider is scoped to the activity, the factory and its info are used only
        // when the activity holds no CustomFileViewModel yet; later fragments in the same activity
        // get the existing one.
        viewModel = ViewModelProviders.of(getActivity(), new CustomFileViewModelFactory(this, info)).get(CustomFileViewModel.class);
        ((CustomFileViewModel) viewModel).getLiveData().observe(this, new CustomFileObserver(this));
    }

    @Override
    protected boolean hasTopLayout() {
        return false;
    }

    @Override
    protected boolean showSortButton() {
        return false;
    }
}
