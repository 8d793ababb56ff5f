package com.brivanix.kuaiya.ws.component.view.selectview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.DialogButtonColorResources;
import app.core.DrawableIds;
import app.drawable.DrawableTintUtil;
import app.layout.DensityUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * Round select toggle of the preview. Selected, it shows the item's number in the selection
 * (or a check mark when the number is -1 or 0). A tap flips it and tells the listener;
 * setSelected changes the look only.
 */
public class SelectView extends FrameLayout implements View.OnClickListener {

    private ImageView checkView;
    private TextView numView;
    private int selectPos = -1;
    private SelectViewListener listener;

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DensityUtil.dpToPx(12);
        setPadding(padding, padding, padding, padding);
        int size = DensityUtil.dpToPx(28);
        checkView = new ImageView(context);
        addView(checkView, new LayoutParams(size, size, Gravity.CENTER));
        numView = new TextView(context);
        numView.setGravity(Gravity.CENTER);
        numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        numView.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
        addView(numView, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(this);
        updateViews();
    }

    public void setOnSelectViewListener(SelectViewListener listener) {
        this.listener = listener;
    }

    public void setSelectPos(int pos) {
        selectPos = pos;
        updateViews();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateViews();
    }

    private void updateViews() {
        if (checkView == null) {
            return;
        }
        boolean showNum = isSelected() && selectPos > 0;
        if (!isSelected()) {
            checkView.setImageDrawable(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_unselect,
                    DialogButtonColorResources.white));
        } else if (showNum) {
            checkView.setImageDrawable(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_circle,
                    DialogButtonColorResources.blue_500));
        } else {
            checkView.setImageDrawable(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_single_select_blue,
                    DialogButtonColorResources.blue_500));
        }
        numView.setText(showNum ? String.valueOf(selectPos) : "");
        numView.setVisibility(showNum ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        setSelected(!isSelected());
        if (listener == null) {
            return;
        }
        if (isSelected()) {
            listener.onSelected();
        } else {
            listener.onUnselected();
        }
    }
}
