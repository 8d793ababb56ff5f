/*
 * Maps the numeric action ids used by ActionView, 0 to 14, to a label string, an icon, a text
 * color and a pair of icon tint colors. The color lookups group the ids the same way: 1 on its
 * own, 0 with 13, 7 with 8, and every other id on a default. So the send and confirm buttons look
 * alike, and so do both delete buttons. createIconDrawable combines the icon and both tints into
 * one drawable that switches on the enabled state.
 */
package com.brivanix.kuaiya.ws.component.view.actionView;

import android.graphics.drawable.StateListDrawable;

import app.core.AppStrings;
import app.core.DialogButtonColorResources;
import app.core.DrawableIds;
import app.drawable.DrawableTintUtil;
import app.core.v.StateListEntry;

/**
 * 按钮id与资源的对应关系，按钮id的含义见getLabelRes
 */
public class ActionItemResources {
    /**
     * Color resource passed to ActionItemView.setTextColorStateList; unknown ids fall back to the
     * default text color instead of failing.
     */
    static int getTextColorRes(int actionId) {
        switch (actionId) {
            case 1:
                return DialogButtonColorResources.action_itemview_textcolor_qrshare;
            case 0:
            case 13:
                return DialogButtonColorResources.action_itemview_textcolor_send;
            case 7:
            case 8:
                return DialogButtonColorResources.action_itemview_textcolor_delete;
            default:
                return DialogButtonColorResources.action_itemview_textcolor;
        }
    }

    /**
     * Also called from outside the package. Each id from 0 to 14 has a label; 13 and 14 appear out
     * of numeric order, which does not affect the lookup.
     */
    public static int getLabelRes(int actionId) {
        switch (actionId) {
            case 0:
                return AppStrings.comm_send;
            case 1:
                return AppStrings.comm_qrshare;
            case 2:
                return AppStrings.comm_bluetooth_send;
            case 3:
                return AppStrings.comm_share;
            case 4:
                return AppStrings.comm_gif_generate_gif;
            case 5:
                return AppStrings.comm_zip;
            case 6:
                return AppStrings.comm_copy;
            case 7:
                return AppStrings.comm_delete;
            case 8:
                return AppStrings.sendrecord_delete_record;
            case 9:
                return AppStrings.comm_detail;
            case 10:
                return AppStrings.comm_image_local;
            case 11:
                return AppStrings.comm_capture;
            case 12:
                return AppStrings.comm_capture_record;
            case 14:
                return AppStrings.comm_more;
            case 13:
                return AppStrings.comm_sure;
            default:
                // Any other id, such as 15, yields -1, which callers then receive as a label
                // resource id.
                return -1;
        }
    }

    /**
     * 获得按钮禁用时图标的颜色
     *
     * @see DrawableTintUtil#createStateListDrawable(StateListEntry[])
     *
     * @param actionId 按钮id
     * @return 颜色资源id
     */
    static int getLightColorRes(int actionId) {
        switch (actionId) {
            case 1:
                return DialogButtonColorResources.indigo_200;
            case 0:
            case 13:
                return DialogButtonColorResources.blue_200;
            case 7:
            case 8:
                return DialogButtonColorResources.red_200;
            default:
                return DialogButtonColorResources.black_400;
        }
    }

    /**
     * 获得按钮可用时图标的颜色
     *
     * @see DrawableTintUtil#createStateListDrawable(StateListEntry[])
     *
     * @param actionId 按钮id
     * @return 颜色资源id
     */
    static int getDarkColorRes(int actionId) {
        switch (actionId) {
            case 1:
                return DialogButtonColorResources.indigo_500;
            case 0:
            case 13:
                return DialogButtonColorResources.blue_600;
            case 7:
            case 8:
                return DialogButtonColorResources.red_500;
            default:
                return DialogButtonColorResources.black_800;
        }
    }

    /**
     * For action 7, both entries use the delete icon, tinted red_200 when disabled and red_500
     * otherwise.
     */
    static StateListDrawable createIconDrawable(int actionId) {
        StateListEntry[] entries = new StateListEntry[2];
        int iconRes = getIconRes(actionId);
        // The minus sign marks state_enabled as absent, so this entry applies to a disabled
        // button.
        entries[0] = new StateListEntry(iconRes, getLightColorRes(actionId), new int[]{-android.R.attr.state_enabled});
        // An empty state set matches any state, so this entry is the fallback for an enabled
        // button and comes after the disabled one.
        entries[1] = new StateListEntry(iconRes, getDarkColorRes(actionId), new int[0]);
        return DrawableTintUtil.stateList(entries);
    }

    /**
     * Unlike the color lookups, unknown ids get -1 here, and createIconDrawable passes that value
     * on as the icon resource.
     */
    private static int getIconRes(int actionId) {
        switch (actionId) {
            case 0:
                return DrawableIds.vc_comm_send;
            case 1:
                return DrawableIds.vc_comm_qrcode;
            case 3:
                return DrawableIds.vc_comm_share;
            case 2:
                return DrawableIds.vc_comm_bluetooth;
            case 7:
            case 8:
                return DrawableIds.vc_comm_delete;
            case 6:
                return DrawableIds.vc_comm_copy;
            case 4:
                return DrawableIds.vc_comm_gif;
            case 5:
                return DrawableIds.vc_comm_zip_file;
            case 9:
                return DrawableIds.vc_comm_detail;
            case 10:
                return DrawableIds.vc_comm_image;
            case 11:
                return DrawableIds.vc_comm_camera;
            case 14:
                return DrawableIds.vc_comm_more;
            case 12:
                return DrawableIds.vc_comm_gallery;
            case 13:
                return DrawableIds.vc_select_sure;

            default:
                return -1;
        }
    }
}
