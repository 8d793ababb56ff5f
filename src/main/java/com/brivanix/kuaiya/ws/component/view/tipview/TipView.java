package com.brivanix.kuaiya.ws.component.view.tipview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import app.core.DialogButtonColorResources;
import app.layout.DensityUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * A one-line hint shown above a step or list.
 */
public class TipView extends AppCompatTextView {

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.black_600));
        setMinHeight(DensityUtil.dpToPx(40));
    }

    public void setTitle(int resId) {
        setText(resId);
    }
}
