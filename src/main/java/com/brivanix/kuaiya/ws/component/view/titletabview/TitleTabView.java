package com.brivanix.kuaiya.ws.component.view.titletabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;

import app.core.DialogButtonColorResources;
import app.core.DrawableIds;
import app.layout.DensityUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * Two or three tabs side by side in the title bar's row (the middle one shows once it has a
 * text). A tap selects the tab and tells the listener; the select methods change the look only.
 */
public class TitleTabView extends FrameLayout implements View.OnClickListener {

    private LinearLayout tabLayout;
    private TextView leftButton;
    private TextView middleButton;
    private TextView rightButton;
    private int widthPx = (int) getResources().getDimension(R.dimen.e5);
    private TitleTabViewListener listener;

    public TitleTabView(Context context) {
        this(context, null);
    }

    public TitleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setBackgroundResource(DrawableIds.titletabview_layout_inner_bg);
        addView(tabLayout, new LayoutParams(widthPx, DensityUtil.dpToPx(32), Gravity.CENTER));

        leftButton = createButton(context, DrawableIds.titletabview_tab_left_bg);
        middleButton = createButton(context, DrawableIds.titletabview_tab_middle_bg);
        middleButton.setVisibility(GONE);
        rightButton = createButton(context, DrawableIds.titletabview_tab_right_bg);
        selectLeftButton();
    }

    private TextView createButton(Context context, int bgRes) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        button.setTag(bgRes);
        button.setOnClickListener(this);
        tabLayout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public void setOnTitleTabViewListener(TitleTabViewListener listener) {
        this.listener = listener;
    }

    public void setLeftButtonText(int resId) {
        leftButton.setText(resId);
    }

    public void setMiddleButtonText(int resId) {
        middleButton.setText(resId);
        middleButton.setVisibility(VISIBLE);
    }

    public void setRightButtonText(int resId) {
        rightButton.setText(resId);
    }

    public void selectLeftButton() {
        select(leftButton);
    }

    public void selectMiddleButton() {
        select(middleButton);
    }

    public void selectRightButton() {
        select(rightButton);
    }

    private void select(TextView selected) {
        for (TextView button : new TextView[]{leftButton, middleButton, rightButton}) {
            boolean isSelected = button == selected;
            button.setSelected(isSelected);
            // Only the selected tab is filled.
            button.setBackgroundResource(isSelected ? (Integer) button.getTag() : 0);
            button.setTextColor(ResourcesUtil.getColor(isSelected
                    ? DialogButtonColorResources.white : DialogButtonColorResources.black_600));
        }
    }

    /**
     * Width of the tab row, in pixels.
     */
    public void setWidthPx(int width) {
        widthPx = width;
        LayoutParams params = (LayoutParams) tabLayout.getLayoutParams();
        params.width = width;
        tabLayout.setLayoutParams(params);
    }

    public int getWidthInPx() {
        return widthPx;
    }

    @Override
    public void onClick(View v) {
        select((TextView) v);
        if (listener == null) {
            return;
        }
        if (v == leftButton) {
            listener.onLeftTabClick();
        } else if (v == middleButton) {
            listener.onMiddleTabClick();
        } else {
            listener.onRightTabClick();
        }
    }
}
