package com.brivanix.kuaiya.ws.component.fragment.titletab;

import com.brivanix.kuaiya.filez.R;

/**
 * Tab pages that are full list screens with their own title tab row: each page's row reports its
 * clicks to this fragment (its parent), which then shows the chosen page.
 */
public abstract class PreviewTitleTabFragment extends TitleTabFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wrapper;
    }

    // the pages carry the tab row, this fragment has none
    @Override
    protected void initTitleTab() {
    }
}
