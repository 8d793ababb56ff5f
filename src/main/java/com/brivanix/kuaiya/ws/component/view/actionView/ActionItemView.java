package com.brivanix.kuaiya.ws.component.view.actionView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layout.DensityUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * One button of ActionView: an icon over a label. Its enabled state reaches both, so their
 * state lists show the disabled colours.
 */
public class ActionItemView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    public ActionItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        imageView = new ImageView(context);
        int size = DensityUtil.dpToPx(24);
        addView(imageView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageView(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * A resource id of 0 or less leaves the label empty.
     */
    public void setText(int resId) {
        textView.setText(resId > 0 ? ResourcesUtil.getString(resId) : "");
    }

    public void setTextColorStateList(int colorRes) {
        textView.setTextColor(ResourcesUtil.getColorStateList(colorRes));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        imageView.setEnabled(enabled);
        textView.setEnabled(enabled);
    }
}
