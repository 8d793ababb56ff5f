package com.brivanix.kuaiya.ws.component.view.itemview;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/**
 * A row with a switch in place of the arrow. A tap anywhere on the row flips the switch; the
 * listener hears every change, also those made through setChecked.
 */
public class SwitchItemView extends ItemView implements View.OnClickListener {

    private SwitchCompat switchView;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowView.setVisibility(GONE);
        switchView = new SwitchCompat(context);
        rowLayout.addView(switchView);
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onClick(View v) {
        switchView.toggle();
    }
}
