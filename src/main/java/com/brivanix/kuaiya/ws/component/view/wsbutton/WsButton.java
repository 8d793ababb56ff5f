package com.brivanix.kuaiya.ws.component.view.wsbutton;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import app.core.DialogButtonColorResources;
import app.core.DrawableIds;
import app.layout.DensityUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * The app's rounded blue button with white text.
 */
public class WsButton extends AppCompatButton {

    public WsButton(Context context) {
        this(context, null);
    }

    public WsButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public WsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(DrawableIds.comm_button_blue_bg);
        setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
        setGravity(Gravity.CENTER);
        setAllCaps(false);
        setPaddingHorizontal(16);
    }

    /**
     * Sets the start and end padding, in dp; top and bottom stay as they are.
     */
    public void setPaddingHorizontal(float dp) {
        int px = DensityUtil.dpToPx(dp);
        setPadding(px, getPaddingTop(), px, getPaddingBottom());
    }
}
