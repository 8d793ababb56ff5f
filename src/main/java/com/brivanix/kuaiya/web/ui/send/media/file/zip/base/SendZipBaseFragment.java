/*
 * Shared base for the zip and unzip list fragments. It turns on the title tab bar, labels its two
 * buttons and routes tab clicks to the parent fragment, which must implement TitleTabViewListener.
 * It hides the soft keyboard when the fragment is hidden. On every resume it re-fits the title
 * view's buttons to the tabs.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip.base;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.SendFileFragment;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabViewListener;

public class SendZipBaseFragment extends SendFileFragment {
    @Override
    protected boolean hasTitleTab() {
        return true;
    }

    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();
        titleTabView.setLeftButtonText(R.string.c5);
        titleTabView.setRightButtonText(R.string.hl);
        titleTabView.setOnTitleTabViewListener((TitleTabViewListener) getParentFragment());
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
