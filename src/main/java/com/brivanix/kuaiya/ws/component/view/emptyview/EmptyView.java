package com.brivanix.kuaiya.ws.component.view.emptyview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.DialogButtonColorResources;
import app.layout.DensityUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * Shown in place of an empty list: an image, a title and a description, centred.
 */
public class EmptyView extends LinearLayout {

    private ImageView imageView;
    private TextView titleView;
    private TextView descView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dpToPx(32);
        setPadding(padding, 0, padding, 0);

        imageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.topMargin = DensityUtil.dpToPx(120);
        imageParams.bottomMargin = DensityUtil.dpToPx(16);
        addView(imageView, imageParams);

        titleView = createText(context, 18, DialogButtonColorResources.black_800);
        descView = createText(context, 14, DialogButtonColorResources.black_500);
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtil.dpToPx(8);
        addView(titleView);
        addView(descView, descParams);
    }

    private TextView createText(Context context, int sizeSp, int colorRes) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(ResourcesUtil.getColor(colorRes));
        textView.setVisibility(GONE);
        return textView;
    }

    /**
     * Width and height are in dp.
     */
    public void setImage(Drawable drawable, int widthDp, int heightDp) {
        imageView.setImageDrawable(drawable);
        setImageSize(widthDp, heightDp);
    }

    public void setImage(int resId, int widthDp, int heightDp) {
        imageView.setImageResource(resId);
        setImageSize(widthDp, heightDp);
    }

    private void setImageSize(int widthDp, int heightDp) {
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = DensityUtil.dpToPx(widthDp);
        params.height = DensityUtil.dpToPx(heightDp);
        imageView.setLayoutParams(params);
    }

    public void setImageMarginTopDp(int dp) {
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.topMargin = DensityUtil.dpToPx(dp);
        imageView.setLayoutParams(params);
    }

    /**
     * Space under the image, in pixels.
     */
    public void setImageMarginBottom(int px) {
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.bottomMargin = px;
        imageView.setLayoutParams(params);
    }

    public void setTitle(int resId) {
        setTitle(ResourcesUtil.getString(resId));
    }

    public void setTitle(String title) {
        setText(titleView, title);
    }

    public void setDesc(int resId) {
        setDesc(ResourcesUtil.getString(resId));
    }

    public void setDesc(String desc) {
        setText(descView, desc);
    }

    /**
     * An empty text hides its line.
     */
    private void setText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
