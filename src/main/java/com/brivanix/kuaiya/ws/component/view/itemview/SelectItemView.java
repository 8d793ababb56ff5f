package com.brivanix.kuaiya.ws.component.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.core.DialogButtonColorResources;
import app.core.DrawableIds;
import app.drawable.DrawableTintUtil;

/**
 * A row with a check mark in place of the arrow. A tap flips the selection and tells the
 * listener; setSelected changes the mark only.
 */
public class SelectItemView extends ItemView implements View.OnClickListener {

    public interface OnSelectItemViewListener {
        void onSelectChanged(boolean selected);
    }

    private ImageView checkView;
    private OnSelectItemViewListener listener;

    public SelectItemView(Context context) {
        this(context, null);
    }

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkView = arrowView;
        setOnClickListener(this);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (checkView != null) {
            checkView.setImageDrawable(selected
                    ? DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_single_select, DialogButtonColorResources.blue_500)
                    : DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_unselect, DialogButtonColorResources.black_400));
        }
    }

    public void setOnSelectItemViewListener(OnSelectItemViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setSelected(!isSelected());
        if (listener != null) {
            listener.onSelectChanged(isSelected());
        }
    }
}
