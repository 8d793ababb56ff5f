/*
 * Sort popup listener for CustomFileFragment that maps items 0, 1 and 2 to rule types 0, 9 and 10.
 * Picking the current rule returns early; otherwise the rule is pushed to the view model and
 * needRefresh is set.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.custom;

import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupWindowListener;

class CustomSortListener implements DmPopupWindowListener {

    final CustomFileFragment fragment;

    CustomSortListener(CustomFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int $index) {
        if ($index == 0) {
            if (fragment.ruleType == 0)
                return;
            fragment.ruleType = 0;
        } else if ($index == 1) {
            if (fragment.ruleType == 9)
                return;
            fragment.ruleType = 9;
        } else if ($index == 2) {
            if (fragment.ruleType == 10)
                return;
            fragment.ruleType = 10;
        }
        fragment.applyRuleToViewModel();
        fragment.needRefresh = true;
    }
}
