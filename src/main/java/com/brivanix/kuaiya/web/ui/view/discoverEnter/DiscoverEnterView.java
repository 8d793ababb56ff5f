package com.brivanix.kuaiya.web.ui.view.discoverEnter;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.drawable.DrawableTintUtil;
import app.layout.DensityUtil;
import app.recommend.RecAppManager;
import app.ws.shared.lib.core.recommend.model.RecApp;

import com.brivanix.kuaiya.filez.R;

/**
 * The discover entry row above a file list: a tinted icon and the name of the next recommended
 * app, or "Discover" when there is none.
 */
public class DiscoverEnterView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public DiscoverEnterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dpToPx(12);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(DensityUtil.dpToPx(24), DensityUtil.dpToPx(24)));
        textView = new TextView(context);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = padding;
        addView(textView, textParams);
    }

    public void setIconAndColor(int drawableRes, int colorRes) {
        iconView.setImageDrawable(DrawableTintUtil.getTintedDrawable(drawableRes, colorRes));
    }

    public void refresh() {
        RecApp app = RecAppManager.getInstance().nextApp(null);
        if (app != null) {
            textView.setText(app.getTitle());
        } else {
            textView.setText(R.string.sx);
        }
    }
}
