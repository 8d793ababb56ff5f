/*
 * Handles the three title bar buttons of MineFragment. The left button acts like the back key on
 * the hosting activity, the right one opens SettingActivity, and the inner right one opens
 * HelpActivity, both through the fragment's animated start.
 */
package com.brivanix.kuaiya.web.ui.mine;

import android.content.Intent;

import com.brivanix.kuaiya.web.ui.help.HelpActivity;
import com.brivanix.kuaiya.web.ui.setting.SettingActivity;
import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class MineTitleListener extends BaseTitleBarListener {
    final MineFragment fragment;
    MineTitleListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        fragment.getActivity().onBackPressed();
    }

    // The settings and help buttons of the title bar.
    @Override
    public void onRightClick() {
        fragment.startActivityWithAnim(new Intent(fragment.getActivity(), SettingActivity.class), 11);
    }

    @Override
    public void onRightInnerClick() {
        fragment.startActivityWithAnim(new Intent(fragment.getActivity(), HelpActivity.class), 11);
    }
}
