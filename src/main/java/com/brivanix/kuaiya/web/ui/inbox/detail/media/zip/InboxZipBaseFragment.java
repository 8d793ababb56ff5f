/*
 * Base class for the zip and unzip tabs. It sets the two title-tab button texts, hides the title
 * text, routes tab events to the parent fragment, hides the soft keyboard when a search is running
 * and the fragment is hidden, and fits the title buttons to the tab view on resume.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.inbox.detail.media.InboxMediaFragment;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabViewListener;

public class InboxZipBaseFragment extends InboxMediaFragment {
    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();
        titleTabView.setLeftButtonText(R.string.c5);
        titleTabView.setRightButtonText(R.string.hl);
        // The parent fragment must implement TitleTabViewListener, or this cast throws.
        titleTabView.setOnTitleTabViewListener((TitleTabViewListener)getParentFragment());
    }

    @Override
    protected boolean hasTitleTab() {
        return true;
    }

    @Override
    protected void findTitleView() {
        super.findTitleView();
        titleView.setTitleVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideSoftKeyboardIfSearching();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        titleView.fitLeftButton(titleTabView);
        titleView.fitRightButton(titleTabView);
    }
}
