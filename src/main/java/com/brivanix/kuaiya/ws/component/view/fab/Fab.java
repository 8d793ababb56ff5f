package com.brivanix.kuaiya.ws.component.view.fab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.DrawableIds;
import app.layout.DensityUtil;

/**
 * Round floating button: an icon drawn on a circle background, 56 dp by default.
 */
public class Fab extends FrameLayout {

    private ImageView iconView;

    public Fab(Context context) {
        this(context, null);
    }

    public Fab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setBackgroundResource(DrawableIds.ic_fab_bg);
        int size = DensityUtil.dpToPx(56);
        addView(iconView, new LayoutParams(size, size, Gravity.CENTER));
        setIconPaddingDp(16);
        setClickable(true);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Replaces the circle behind the icon.
     */
    public void setIconBg(int resId) {
        iconView.setBackgroundResource(resId);
    }

    /**
     * Space between the circle's edge and the icon, in dp.
     */
    public void setIconPaddingDp(float dp) {
        int px = DensityUtil.dpToPx(dp);
        iconView.setPadding(px, px, px, px);
    }

    /**
     * Diameter of the circle, in dp.
     */
    public void setIconSizeDp(int dp) {
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        params.width = DensityUtil.dpToPx(dp);
        params.height = params.width;
        iconView.setLayoutParams(params);
    }
}
