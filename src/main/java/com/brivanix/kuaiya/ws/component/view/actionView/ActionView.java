/*
 * A bar that holds up to four action buttons in fixed slots numbered 1 to 4, with each slot's
 * action id kept in a parallel array. addItemView builds a button from ActionItemResources and
 * inserts it so the row follows slot order even when some slots are empty. A tap looks up the
 * slot's action id. For the overflow action 14 it opens a MoreDialog; otherwise it reports the id
 * to the listener, and picks made in the dialog reach the same listener through
 * ActionForwardListener.
 */
package com.brivanix.kuaiya.ws.component.view.actionView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import core.app.shared.module.base.anim.FabAnimator;
import app.core.AppStrings;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.layout.DensityUtil;

import com.brivanix.kuaiya.ws.component.view.actionView.more.MoreDialog;

import java.util.ArrayList;

public class ActionView extends FrameLayout implements View.OnClickListener {

    /**
     * Fixed bar height; getHeightInPx converts it to pixels for callers that lay out around the
     * bar.
     */
    private static final int HEIGHT_IN_DP = 48;

    private LinearLayout mItemViewLayout;
    private ActionItemView[] mItemViewArray;
    /**
     * Indexed 0 to 3 by slot minus one; entries start at 0 and become -1 when a slot is cleared.
     */
    private int[] mActionArray;

    private ArrayList<Integer> mMoreActionList;
    ActionClickListener mListener;

    public ActionView(Context context) {
        this(context, null);
    }

    public ActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    private ActionItemView createItemView(int actionId) {
        ActionItemView itemView = new ActionItemView(getContext());
        itemView.setImageView(ActionItemResources.createIconDrawable(actionId));
        itemView.setText(ActionItemResources.getLabelRes(actionId));
        itemView.setTextColorStateList(ActionItemResources.getTextColorRes(actionId));

        return itemView;
    }

    private LinearLayout.LayoutParams getItemViewLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        return layoutParams;
    }

    private void init(Context context, AttributeSet attrs) {
        FrameLayout.inflate(context, DialogLayoutResources.view_action, this);

        mItemViewLayout = (LinearLayout) findViewById(DialogViewIds.layout_itemview);

        // 最多4个按钮
        mItemViewArray = new ActionItemView[4];
        // Public methods take 1-based slots, so an index outside 1 to 4 throws
        // ArrayIndexOutOfBoundsException.
        mActionArray = new int[4];
    }

    private void removeItemView(int index) {
        // Converts the 1-based slot to an array index; an empty slot is cleared without touching
        // the layout.
        index -= 1;
        if (mItemViewArray[index] != null) {
            mItemViewLayout.removeView(mItemViewArray[index]);
        }

        mActionArray[index] = -1;
        mItemViewArray[index] = null;
    }

    private void showMoreDialog() {
        // Requires the view to sit in an Activity context; any other context makes this cast throw
        // ClassCastException.
        MoreDialog.Builder builder = new MoreDialog.Builder(((Activity) getContext()));
        builder.setTitle(AppStrings.comm_select_action);
        builder.setActionList(mMoreActionList);
        builder.setListener(new ActionForwardListener(this));

        builder.show();
    }

    /**
     * 排列ItemView,把ItemView写入到指定位置
     *
     * @param index 位置，从1开始
     * @param actionId 按钮的id
     */
    public void addItemView(int index, int actionId) {
        removeItemView(index);

        mActionArray[index - 1] = actionId;

        mItemViewArray[index - 1] = createItemView(actionId);
        // The view id is set to the slot index, which onClick uses to find the action id.
        mItemViewArray[index - 1].setId(index - 1);

        mItemViewArray[index - 1].setOnClickListener(this);

        // Counts the filled slots before this one to find the child position: with slots 1 and 3
        // filled, adding slot 2 gives position 1, which places it between them.
        int position = 0;
        for (int i = 0; i < index - 1; i++) {
            if (mItemViewArray[i] != null) {
                position++;
            }
        }
        mItemViewLayout.addView(mItemViewArray[index - 1], position, getItemViewLayoutParams());
    }

    public void setOnActionClickListener(ActionClickListener listener) {
        mListener = listener;
    }

    public ActionItemView getItemView(int index) {
        return mItemViewArray[index - 1];
    }

    /**
     * 显示ActionView
     */
    public void show() {
        // The listener's onActionShown is called right after FabAnimator.show returns, whether or
        // not the listener overrides the default no-op.
        FabAnimator.show(this);
        if (mListener != null) {
            mListener.onActionShown();
        }
    }

    /**
     * 隐藏ActionView
     */
    public void hide() {
        FabAnimator.hide(this);
    }



    public void showItemView(int index) {
        showItemView(index, true);
    }

    public static int getHeightInDp() {
        return HEIGHT_IN_DP;
    }

    public static int getHeightInPx() {
        return DensityUtil.dpToPx(getHeightInDp());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so touches on the bar do not pass to the views
        // underneath.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is its slot index, set in addItemView.
        int actionId = mActionArray[v.getId()];
        // 14: 更多
        if (actionId == 14 && mMoreActionList != null && !mMoreActionList.isEmpty()) {
            showMoreDialog();
            return;
        }

        if (mListener != null) {
            mListener.onActionClick(actionId);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Slots that were never filled, or were cleared, are null and are skipped by the helper.
        for (ActionItemView view : mItemViewArray) {
            setEnabled(view, enabled);
        }
    }

    public void hideItemView(int index) {
        showItemView(index, false);
    }

    private void showItemView(int index, boolean show) {
        ActionItemView view = mItemViewArray[index - 1];
        if (view != null) {
            view.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setEnabled(boolean enabled, int index) {
        ActionItemView view = mItemViewArray[index - 1];
        setEnabled(view, enabled);
    }

    private void setEnabled(ActionItemView view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /**
     * Only the reference is stored, so later changes to the list show up the next time the
     * overflow dialog opens.
     */
    public void setMoreActionList(ArrayList<Integer> list) {
        mMoreActionList = list;
    }
}
