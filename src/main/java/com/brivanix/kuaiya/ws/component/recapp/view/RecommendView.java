/*
 * Card widget with an icon, a title, a description, and an optional action button, action icon,
 * progress wheel and right arrow. All children come from one inflated layout. XML attributes set
 * the initial content, and setters let RecAppView change text and images and swap the action icon
 * for the progress wheel. Resource-id setters ignore ids of zero or less, so the -1 defaults leave
 * a child as inflated.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layout.DensityUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.ws.shared.lib.core.DimenIds;
import app.core.DrawableIds;
import app.base.shared.core.res.StyleableIds;

import com.brivanix.kuaiya.ws.component.glide.GlideHelper;
import com.brivanix.kuaiya.ws.component.glide.GlideRequestBuilder;
import com.brivanix.kuaiya.ws.component.progresswheel.ProgressWheel;

/**
 * 推荐应用视图，显示应用icon、名称、介绍、操作按钮。
 *
 * @see RecAppView
 */
public class RecommendView extends LinearLayout {

    private TextView mTitleTextView;
    private TextView mDescTextView;
    private Button mActionButton;
    private ImageView mIconImageView;
    private ImageView mActionImageView;
    private ImageView mRightArrowImageView;
    private ProgressWheel mProgressWheel;

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, DialogLayoutResources.view_recommend, this);
        setOrientation(HORIZONTAL);
        setBackgroundResource(DrawableIds.comm_card_single_normal);
        // The horizontal dimension pads left and right, and the vertical dimension pads top and
        // bottom.
        setPadding(ResourcesUtil.getDimensionPixelSize(DimenIds.recommendview_padding_horizontal), ResourcesUtil.getDimensionPixelSize(DimenIds.recommendview_padding_vertical),
                ResourcesUtil.getDimensionPixelSize(DimenIds.recommendview_padding_horizontal), ResourcesUtil.getDimensionPixelSize(DimenIds.recommendview_padding_vertical));

        mIconImageView = (ImageView) findViewById(DialogViewIds.imageview_icon);
        mTitleTextView = (TextView) findViewById(DialogViewIds.textview_title);
        mDescTextView = (TextView) findViewById(DialogViewIds.textview_desc);
        mActionButton = (Button) findViewById(DialogViewIds.button_action);
        mActionImageView = (ImageView) findViewById(DialogViewIds.imageview_action);
        mRightArrowImageView = (ImageView) findViewById(DialogViewIds.imageview_right_arrow);
        mProgressWheel = (ProgressWheel) findViewById(DialogViewIds.progresswheel);

        // Without attributes, for example when built from code, children keep their layout state.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.RecommendView);
            int count = ta.getIndexCount();
            // -1 marks an attribute not given in XML; every setter below skips non-positive ids.
            int icon = -1;
            int title = -1;
            int desc = -1;
            int button = -1;
            int imageview = -1;
            int imageviewBg = -1;
            boolean showArrow = false;
            // getIndexCount covers only the attributes actually set, so absent ones keep their -1
            // or false default.
            for (int i = 0; i < count; i++) {
                int attr = ta.getIndex(i);
                if (attr == StyleableIds.RecommendView_recommendview_icon) {
                    icon = ta.getResourceId(attr, -1);
                } else if (attr == StyleableIds.RecommendView_recommendview_title) {
                    title = ta.getResourceId(attr, -1);
                } else if (attr == StyleableIds.RecommendView_recommendview_desc) {
                    desc = ta.getResourceId(attr, -1);
                } else if (attr == StyleableIds.RecommendView_recommendview_button) {
                    button = ta.getResourceId(attr, -1);
                } else if (attr == StyleableIds.RecommendView_recommendview_imageview) {
                    imageview = ta.getResourceId(attr, -1);
                } else if (attr == StyleableIds.RecommendView_recommendview_imageview_bg) {
                    imageviewBg = ta.getResourceId(attr, -1);
                } else if (attr == StyleableIds.RecommendView_recommendview_show_right_arrow) {
                    showArrow = ta.getBoolean(attr, false);
                }
            }

            // Recycled before the setters run, since all values are already copied into locals.
            ta.recycle();

            setIcon(icon);
            setTitle(title);
            setDesc(desc);
            setActionButton(button);
            setActionImageView(imageview);
            setActionImageViewBg(imageviewBg);
            showRightArrow(showArrow);
        }
    }

    /**
     * 获取按钮，可以拿到按钮的单击事件对其进行修改
     *
     * @return Button
     */
    public Button getActionButton() {
        return mActionButton;
    }

    public ImageView getIconImageView() {
        return mIconImageView;
    }

    /**
     * Only this id overload makes the button visible; the String overload changes text without
     * touching visibility.
     */
    public void setActionButton(int resId) {
        if (resId > 0) {
            mActionButton.setVisibility(VISIBLE);
            mActionButton.setText(resId);
        }
    }

    public void setActionButton(String title) {
        mActionButton.setText(title);
    }

    public void setActionButtonClickListener(OnClickListener listener) {
        mActionButton.setOnClickListener(listener);
    }

    /**
     * A positive id shows and fills the icon; otherwise the view is left as it is rather than
     * hidden.
     */
    public void setActionImageView(int resId) {
        if (resId > 0) {
            mActionImageView.setVisibility(VISIBLE);
            mActionImageView.setImageResource(resId);
        }
    }

    /**
     * A null drawable is ignored in the same way.
     */
    public void setActionImageView(Drawable drawable) {
        if (drawable != null) {
            mActionImageView.setVisibility(VISIBLE);
            mActionImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Sets only the background, leaving visibility alone.
     */
    public void setActionImageViewBg(int resId) {
        if (resId > 0) {
            mActionImageView.setBackgroundResource(resId);
        }
    }

    public void setActionImageViewClickListener(OnClickListener listener) {
        mActionImageView.setOnClickListener(listener);
    }

    /**
     * Resolves the id through ResourcesUtil and reuses the String overload; setTitle(int) follows
     * the same pattern.
     */
    public void setDesc(int resId) {
        if (resId > 0) {
            setDesc(ResourcesUtil.getString(resId));
        }
    }

    public void setDesc(String desc) {
        mDescTextView.setText(desc);
    }

    public static int ICON_WIDTH_DP = 45;
    public static int ICON_HEIGHT_DP = 45;

    /**
     * Loads the image for a URL or path into the icon view through the Glide wrapper; an exception
     * while building the request is printed and the icon is left as it was.
     */
    public void setIcon(String url) {
        try {
            GlideRequestBuilder<Drawable> request = GlideHelper.with(getContext()).loadPath(url);
            request.placeholder(DensityUtil.dpToPx(45));
            request.timeout(DrawableIds.vc_file_app);
            request.into(mIconImageView);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a local drawable resource, skipping non-positive ids.
     */
    public void setIcon(int drawable) {
        if (drawable > 0) {
            mIconImageView.setImageResource(drawable);
        }
    }

    /**
     * Takes a colour resource id and resolves it to a colour value before applying it.
     */
    public void setProgressWheelColor(int colorRes) {
        mProgressWheel.setBarColor(ResourcesUtil.getColor(colorRes));
    }

    public void setTitle(int resId) {
        if (resId > 0) {
            setTitle(ResourcesUtil.getString(resId));
        }
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * The show methods switch between VISIBLE and GONE, so hidden children take no space in the
     * row.
     */
    public void showActionButton(boolean show) {
        mActionButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void showActionImageView(boolean visible) {
        mActionImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showProgressWheel(boolean visible) {
        mProgressWheel.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showRightArrow(boolean visible) {
        mRightArrowImageView.setVisibility(visible ? VISIBLE : GONE);
    }
}
