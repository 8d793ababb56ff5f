package com.brivanix.kuaiya.ws.component.view.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.DialogButtonColorResources;
import app.core.DrawableIds;
import app.drawable.DrawableTintUtil;
import app.layout.DensityUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * A settings row: optional icon, title, description on the right, a badge dot and an arrow.
 * Rows stack in groups; the type says where the row stands in its group (0 top, 1 middle,
 * 2 bottom, 3 alone), and only top and middle rows draw a divider under them.
 */
public class ItemView extends LinearLayout {

    private static final int TYPE_BOTTOM = 2;
    private static final int TYPE_SINGLE = 3;

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private View badgeView;
    protected ImageView arrowView;
    protected LinearLayout rowLayout;
    private View lineView;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
        setClickable(true);

        rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setMinimumHeight(DensityUtil.dpToPx(56));
        int padding = DensityUtil.dpToPx(16);
        rowLayout.setPadding(padding, 0, padding, 0);
        addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        int iconSize = DensityUtil.dpToPx(24);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMarginEnd(padding);
        rowLayout.addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.black_800));
        rowLayout.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        badgeView = new View(context);
        badgeView.setBackgroundResource(DrawableIds.tabview_dot_red_bg);
        badgeView.setVisibility(GONE);
        int badgeSize = DensityUtil.dpToPx(8);
        LayoutParams badgeParams = new LayoutParams(badgeSize, badgeSize);
        badgeParams.setMarginEnd(DensityUtil.dpToPx(8));
        rowLayout.addView(badgeView, badgeParams);

        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descView.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.black_500));
        rowLayout.addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(context);
        arrowView.setImageDrawable(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_arrow_right,
                DialogButtonColorResources.black_400));
        rowLayout.addView(arrowView, new LayoutParams(iconSize, iconSize));

        lineView = new View(context);
        lineView.setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.black_200));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.setMarginStart(padding);
        addView(lineView, lineParams);

        // A layout may give the row's title and description (android:title, android:summary).
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title, android.R.attr.summary});
        titleView.setText(a.getText(0));
        descView.setText(a.getText(1));
        a.recycle();
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * A resource id of 0 or less clears the description.
     */
    public void setDesc(int resId) {
        setDesc(resId > 0 ? ResourcesUtil.getString(resId) : "");
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public String getDesc() {
        return descView.getText().toString();
    }

    public void setType(int type) {
        lineView.setVisibility(type == TYPE_BOTTOM || type == TYPE_SINGLE ? GONE : VISIBLE);
    }

    public void showBadge(boolean show) {
        badgeView.setVisibility(show ? VISIBLE : GONE);
    }
}
