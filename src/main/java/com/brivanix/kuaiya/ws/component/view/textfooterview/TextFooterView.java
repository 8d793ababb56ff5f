package com.brivanix.kuaiya.ws.component.view.textfooterview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import app.core.DialogButtonColorResources;
import app.layout.DensityUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * The line under a list that sums it up, e.g. "25 images".
 */
public class TextFooterView extends AppCompatTextView {

    public TextFooterView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(48)));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.black_500));
    }
}
