package com.brivanix.kuaiya.ws.component.popupwindow;

import android.graphics.drawable.Drawable;

import app.drawable.DrawableTintUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * One row of a DmListPopupWindow: an icon tinted with a colour, and a title, all given as
 * resource ids.
 */
public class DmPopupItem {

    private final int iconRes;
    private final int colorRes;
    private final int titleRes;

    public DmPopupItem(int iconRes, int colorRes, int titleRes) {
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.titleRes = titleRes;
    }

    public Drawable getIcon() {
        return DrawableTintUtil.getTintedDrawable(iconRes, colorRes);
    }

    public String getTitle() {
        return ResourcesUtil.getString(titleRes);
    }
}
