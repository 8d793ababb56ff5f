/*
 * Turns the list photo fragment into a grid. The column count is read from the settings each time
 * the span count is requested.
 */
package com.brivanix.kuaiya.web.ui.base.photo;

import com.brivanix.kuaiya.web.ui.setting.SettingPreferences;

public abstract class UiGridPhotoFragment<T> extends UiListPhotoFragment<T> {

    @Override
    protected boolean isLinearLayout() {
        return false;
    }

    @Override
    protected int getSpanCount() {
        return SettingPreferences.getInstance().getImageGridNum();
    }
}
