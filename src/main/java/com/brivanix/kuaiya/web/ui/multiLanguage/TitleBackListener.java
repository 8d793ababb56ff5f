/*
 * Closes the language picker's activity when the left title bar button is pressed and leaves the
 * saved language unchanged.
 */
package com.brivanix.kuaiya.web.ui.multiLanguage;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class TitleBackListener extends BaseTitleBarListener {
    final MultiLanguageFragment fragment;

    TitleBackListener(MultiLanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        fragment.getActivity().finish();
    }

}
