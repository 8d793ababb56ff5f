package com.brivanix.kuaiya.web.ui.view.selectNetworkItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;

/**
 * One connection type to pick: icon, title and summary (chosen by the item's type), and a check
 * mark while selected.
 */
public class SelectNetworkItemView extends LinearLayout {

    // Title and summary per type: 0 Wi-Fi, 1 hotspot, 2 hotspot with no network around, 3 Wi-Fi
    // to be turned on, 4 Wi-Fi Direct, 5 mobile network
    private static final int[][] TEXTS = {
            {R.string.select_network_wlan, R.string.ex},
            {R.string.i4, R.string.select_network_hotspot},
            {R.string.i4, R.string.fe},
            {R.string.select_network_wlan, R.string.select_network_wlan_off},
            {R.string.i9, R.string.fg},
            {R.string.select_network_mobile, R.string.select_network_mobile_summary},
    };

    private ImageView iconView;
    private TextView titleView;
    private TextView summaryView;
    private ImageView checkView;

    public SelectNetworkItemView(Context context) {
        this(context, null);
    }

    public SelectNetworkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.select_network_item, this);
        iconView = (ImageView) findViewById(R.id.select_network_icon);
        titleView = (TextView) findViewById(R.id.select_network_title);
        summaryView = (TextView) findViewById(R.id.select_network_summary);
        checkView = (ImageView) findViewById(R.id.select_network_check);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectNetworkItemView);
        setType(a.getInt(R.styleable.SelectNetworkItemView_networkItemType, 0));
        a.recycle();
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setType(int type) {
        int[] texts = TEXTS[type >= 0 && type < TEXTS.length ? type : 0];
        titleView.setText(texts[0]);
        summaryView.setText(texts[1]);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
