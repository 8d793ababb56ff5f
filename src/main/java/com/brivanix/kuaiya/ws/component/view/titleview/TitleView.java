/*
 * Builds a title bar on a ConstraintLayout and manages its parts: a title and subtitle, a left
 * button, image or select view, a right button, image, inner image or select view, badges and a
 * bottom shadow. The constructor inflates the child layout and looks up every child. It applies
 * the colour scheme chosen by IndexHolder.getIndex(), then applies any XML attributes on top of
 * it. Clicks on the side controls go to one TitleViewListener. A TitleHandler holding this view
 * weakly polls until the children have real widths. It then recomputes the title's margins so the
 * title stays centred between the side controls, and it shrinks the side buttons so they fit
 * beside a TitleTabView.
 */
package com.brivanix.kuaiya.ws.component.view.titleview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layout.AndroidGoUtil;
import app.layout.DensityUtil;
import app.core.DialogButtonColorResources;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.core.DrawableIds;
import app.core.IndexHolder;
import app.base.shared.core.res.StyleableIds;
import app.drawable.DrawableTintUtil;
import app.core.v.StateListEntry;

import app.message.handler.FragmentWeakHandler;
import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabView;

import java.lang.ref.WeakReference;

/**
 * Handles clicks for all of its own clickable children and sorts them by view id in onClick. Every
 * layout decision here reads measured widths, so it only works after a layout pass, which is why
 * the handler keeps retrying.
 */
public class TitleView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Message codes for the delayed retries of fitLeftButton and fitRightButton; code 0, used by
     * postLayoutCheck, is the title-margin check.
     */
    private static final int MSG_CHECK_LEFT_BUTTON = 1;
    private static final int MSG_CHECK_RIGHT_BUTTON = 2;

    /**
     * Shared by all instances; getHeightInDp and getHeightInPx read it, and no shown code changes
     * it.
     */
    private static int heightDp = 50;

    /**
     * Package-private container of the title and subtitle; adjustTitleLayout rewrites its margins,
     * width and constraints.
     */
    LinearLayout titleLayout;
    private TextView titleText;
    private TextView subTitleText;

    private View leftButtonLayout;
    private TextView leftButtonText;
    private ImageView leftArrowView;
    private ImageView leftImageView;
    private ImageView leftBadge;
    /**
     * True only after setLeftImageView(int) succeeds and false again after
     * setLeftButtonText(String); setLeftVisible uses it to pick which left control to toggle.
     */
    private boolean leftImageShown;
    private ImageView leftSelectView;
    /**
     * Read by setLeftVisible as the second choice after leftImageShown.
     */
    private boolean leftSelectMode;

    private TextView rightButtonText;

    /**
     * Single listener for left, right and right-inner clicks; when null, clicks are ignored.
     */
    private TitleViewListener titleViewListener;

    private ImageView rightImageView;

    private ImageView rightInnerImageView;

    private ImageView rightBadge;
    private ImageView rightInnerBadge;

    private ImageView rightSelectView;

    private View bottomShadowView;

    /**
     * Padding in pixels added on each side of a side control when its footprint is measured; for
     * example at a density of 2 it is 16, so each side control counts 32 extra pixels.
     */
    private int spacing = DensityUtil.dpToPx(8);

    /**
     * Created at the end of initView, so postLayoutCheck and the fit methods must not run before
     * construction finishes.
     */
    private TitleHandler messageHandler;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 布局
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflates the title layout into this view itself, so every findViewById below finds a
        // direct part of the bar and must come after this call.
        inflate(context, DialogLayoutResources.view_title, this);
        // White background as the default; applyTheme replaces it for theme index 1, 2 or 3.
        setBackgroundResource(DrawableIds.titleview_bg_white);
        titleLayout = findViewById(DialogViewIds.layout_title);
        titleText = findViewById(DialogViewIds.textview_title);
        subTitleText = findViewById(DialogViewIds.textview_subtitle);

        leftButtonLayout = findViewById(DialogViewIds.layout_leftbutton);
        leftButtonLayout.setOnClickListener(this);
        leftButtonText = findViewById(DialogViewIds.textview_leftbutton);
        leftArrowView = findViewById(DialogViewIds.imageview_leftarrow);
        // Default arrow tinted black_600; applyTheme may replace it with a white-tinted arrow, and
        // an XML left icon can replace it again later.
        setLeftArrow(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_titleview_back,
                DialogButtonColorResources.black_600));
        // 图片按钮
        leftImageView = findViewById(DialogViewIds.imageview_left);
        leftImageView.setOnClickListener(this);
        leftBadge = findViewById(DialogViewIds.badge_left);
        leftSelectView = findViewById(DialogViewIds.imageview_left_select);
        leftSelectView.setOnClickListener(this);

        rightButtonText = findViewById(DialogViewIds.textview_right);
        rightButtonText.setOnClickListener(this);
        rightImageView = findViewById(DialogViewIds.imageview_right);
        rightImageView.setOnClickListener(this);
        rightInnerImageView = findViewById(DialogViewIds.imageview_right_inner);
        rightInnerImageView.setOnClickListener(this);
        rightInnerBadge = findViewById(DialogViewIds.badge_right_inner);
        rightBadge = findViewById(DialogViewIds.badge_right);
        rightSelectView = findViewById(DialogViewIds.imageview_right_select);
        rightSelectView.setOnClickListener(this);

        bottomShadowView = findViewById(DialogViewIds.view_title_shadow);

        // Runs before the XML attributes are read, so any colour or background given in XML
        // overrides the theme's choice for that part.
        applyTheme();

        // Without attributes, none of the setters below run, so the bar keeps only its inflated
        // defaults and the theme.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.TitleView);
            int n = ta.getIndexCount();
            // Minus one marks an attribute that is absent; each setter below ignores it because it
            // only acts on ids greater than zero, or, for the right text colour, on any id other
            // than minus one.
            int titleResource = -1;
            int titleColorResource = -1;
            int subTitleResource = -1;
            int subTitleColorResource = -1;
            int leftButtonResource = -1;
            // The arrow and the shadow default to shown, so leaving these attributes out of the
            // XML still gives an arrow and a shadow.
            boolean leftArrowResource = true;
            int leftArrowImageResource = -1;
            int leftButtonBgResource = -1;
            int leftTextColorResource = -1;
            int leftImageButtonResource = -1;
            int leftImageButtonBgResource = -1;
            int rightButtonResource = -1;
            int rightButtonBgResource = -1;
            int rightTextColorResource = -1;
            int rightImageButtonResource = -1;
            int rightImageButtonBgResource = -1;
            int rightInnerImageButtonResource = -1;
            int rightInnerImageButtonBgResource = -1;
            boolean bottomShadowResource = true;
            int bottomShadowBgResource = -1;
            // Walks only the attributes actually present in the XML, using getIndexCount and
            // getIndex, and keeps each resource id for the setters called after the loop.
            for (int i = 0; i < n; i++) {
                int attr = ta.getIndex(i);
                if (attr == StyleableIds.TitleView_titleview_title) {
                    titleResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_title_color) {
                    titleColorResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_subtitle) {
                    subTitleResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_subtitle_color) {
                    subTitleColorResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_left) {
                    leftButtonResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_left_icon_show) {
                    leftArrowResource = ta.getBoolean(attr, true);

                } else if (attr == StyleableIds.TitleView_titleview_left_icon) {
                    leftArrowImageResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_left_bg) {
                    leftButtonBgResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_left_textcolor) {
                    leftTextColorResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_left_imageview) {
                    leftImageButtonResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_left_imageview_bg) {
                    leftImageButtonBgResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_right) {
                    rightButtonResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_right_bg) {
                    rightButtonBgResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_right_textcolor) {
                    rightTextColorResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_right_imageview) {
                    rightImageButtonResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_right_imageview_bg) {
                    rightImageButtonBgResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_right_inner_imageview) {
                    rightInnerImageButtonResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_right_inner_imageview_bg) {
                    rightInnerImageButtonBgResource = ta.getResourceId(attr, -1);

                } else if (attr == StyleableIds.TitleView_titleview_shadow_show) {
                    bottomShadowResource = ta.getBoolean(attr, true);

                } else if (attr == StyleableIds.TitleView_titleview_shadow_bg) {
                    bottomShadowBgResource = ta.getResourceId(attr, -1);

                }
            }

            // Releases the TypedArray before the setters run; every value has already been copied
            // into the locals above.
            ta.recycle();

            // Order matters for the left side: setLeftArrowShown changes the padding, and
            // setLeftImageView sets leftImageShown, which setLeftVisible later reads.
            setTitle(titleResource);
            setTitleColor(titleColorResource);
            setSubTitle(subTitleResource);
            setSubTitleColor(subTitleColorResource);
            setLeftButtonText(leftButtonResource);
            setLeftArrowShown(leftArrowResource);
            setLeftArrow(leftArrowImageResource);
            setLeftBg(leftButtonBgResource);
            setLeftButtonTextColor(leftTextColorResource);
            setLeftImageView(leftImageButtonResource);
            setLeftImageViewBg(leftImageButtonBgResource);
            setRightButtonText(rightButtonResource);
            setRightButtonBg(rightButtonBgResource);
            setRightButtonTextColorId(rightTextColorResource);
            setRightImageView(rightImageButtonResource);
            setRightImageViewBg(rightImageButtonBgResource);
            setRightInnerImageView(rightInnerImageButtonResource);
            setRightInnerImageViewBg(rightInnerImageButtonBgResource);
            // Only the shadow's visibility follows the boolean; its background id is applied
            // separately just after.
            if (bottomShadowResource) {
                showBottomShadow();
            } else {
                hideBottomShadow();
            }
            setBottomShadowBg(bottomShadowBgResource);
        }
        // Created last, so the first layout check is queued only after every child and every
        // attribute is in place.
        messageHandler = new TitleHandler(this);
        postLayoutCheck();
    }

    /**
     * 显示/隐藏左侧控件
     */
    public void setLeftVisible(boolean visible) {
        // Toggles just one left control: the image if setLeftImageView(int) marked it shown,
        // otherwise the select view when leftSelectMode is set, otherwise the button. It uses
        // INVISIBLE, so the hidden control still takes its space in the layout.
        if (leftImageShown) {
            leftImageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else if (leftSelectMode) {
            ensureLeftSelectDrawable();
            leftSelectView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            leftButtonLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 显示/隐藏左箭头
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setLeftArrowShown(boolean show) {
        // GONE removes the arrow from the button's width, and the padding below then makes up for
        // it.
        leftArrowView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // With the arrow shown the padding is 8.4dp at the start and 11dp at the end; without
            // the arrow it is an even 13dp on both sides.
            leftButtonLayout.setPadding(DensityUtil.dpToPx(8.4f),
                    0, DensityUtil.dpToPx(11), 0);
            // On Android Go the relative padding is set as well, which is why the method carries
            // the JELLY_BEAN_MR1 target for setPaddingRelative.
            if (AndroidGoUtil.isAndroidGo()) {
                leftButtonLayout.setPaddingRelative(DensityUtil.dpToPx(8.4f),
                        0, DensityUtil.dpToPx(11), 0);
            }
        } else {
            leftButtonLayout.setPadding(DensityUtil.dpToPx(13), 0, DensityUtil.dpToPx(13), 0);
            if (AndroidGoUtil.isAndroidGo()) {
                leftButtonLayout.setPaddingRelative(DensityUtil.dpToPx(13), 0, DensityUtil.dpToPx(13), 0);
            }
        }
    }

    /**
     * 显示标题阴影
     */
    public void showBottomShadow() {
        bottomShadowView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示/隐藏右图片按钮
     */
    public void setRightImageVisible(boolean visible) {
        // GONE drops the image from the right-width sum in getRightWidth, but the title margins
        // change only when adjustTitleLayout runs again.
        rightImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示/隐藏提示标题
     */
    public void setSubTitleVisible(boolean show) {
        // Uses GONE, so the hidden subtitle no longer adds to getTitleWidth's measurement.
        subTitleText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示/隐藏标题
     */
    public void setTitleVisible(boolean show) {
        // Uses INVISIBLE, so the title keeps its width and the layout check still sees a nonzero
        // title width.
        titleText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A null drawable is ignored, which keeps the current arrow.
     */
    public void setLeftArrow(Drawable drawable) {
        if (drawable != null) {
            leftArrowView.setImageDrawable(drawable);
        }
    }

    /**
     * Ids of zero or less, including the minus-one sentinel from initView, leave the arrow
     * unchanged.
     */
    public void setLeftArrow(int resId) {
        if (resId > 0) {
            leftArrowView.setImageResource(resId);
        }
    }

    /**
     * Acts the same as setLeftButtonBg: any id of zero or less is ignored.
     */
    public void setLeftBg(int resid) {
        if (resid > 0) {
            leftButtonLayout.setBackgroundResource(resid);
        }
    }

    /**
     * 左侧显示蓝色按钮
     */
    public void setLeftBlueButton(int left) {
        // Resolves the string at once through Resources.getString, so an invalid id throws here
        // rather than being skipped as the int setters do.
        setLeftBlueButton(getResources().getString(left));
    }

    /**
     * 设置左按钮的背景
     */
    public void setLeftButtonBg(int resid) {
        // Sets the background of the whole left button layout, arrow included, not just the text.
        if (resid > 0) {
            leftButtonLayout.setBackgroundResource(resid);
        }
    }

    /**
     * 设置要显示的字数
     */
    public void setLeftButtonEms(int ems) {
        leftButtonText.setEms(ems);
    }

    /**
     * 设置左按钮是否可用
     */
    public void setLeftButtonEnable(boolean enable) {
        leftButtonLayout.setEnabled(enable);
        leftButtonText.setEnabled(enable);
    }

    /**
     * 设置左按钮的文字
     */
    public void setLeftButtonText(int text) {
        // Goes through the String overload, so besides the text it shows the button layout, hides
        // the left image and clears leftImageShown.
        if (text > 0) {
            setLeftButtonText(ResourcesUtil.getString(text));
        }
    }

    /**
     * 设置左按钮文字颜色
     */
    public void setLeftButtonTextColor(int resource) {
        if (resource > 0) {
            leftButtonText.setTextColor(ResourcesUtil.getColor(resource));
        }
    }

    /**
     * 左侧显示图片
     */
    public void setLeftImageView(int drawable) {
        // Sets leftImageShown only after the image loads; if setImageResource throws, the error is
        // printed and the visibility and flag stay as they were.
        if (drawable > 0) {
            try {
                leftImageView.setImageResource(drawable);
                leftImageView.setVisibility(View.VISIBLE);
                leftImageShown = true;
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 左侧显示图片的背景
     */
    public void setLeftImageViewBg(int resid) {
        if (resid > 0) {
            try {
                leftImageView.setBackgroundResource(resid);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 左侧显示红色按钮
     */
    public void setLeftRedButton(int left) {
        // Skips the text when the id is zero or less, but still applies the red background and the
        // white text colours.
        setLeftButtonText(left);
        leftButtonLayout.setBackgroundResource(DrawableIds.titleview_button_red_bg);
        leftButtonText.setTextColor(ResourcesUtil.getColorStateList(DialogButtonColorResources.titleview_white_textcolor));
    }

    /**
     * 设置事件监听器
     */
    public void setOnTitleViewListener(TitleViewListener listener) {
        this.titleViewListener = listener;
    }

    /**
     * 设置右按钮的背景
     */
    public void setRightButtonBg(int resid) {
        if (resid > 0) {
            rightButtonText.setBackgroundResource(resid);
        }
    }

    /**
     * 设置右按钮是否可用
     */
    public void setRightButtonEnable(boolean enable) {
        rightButtonText.setEnabled(enable);
    }

    /**
     * 设置右按钮的文字
     */
    public void setRightButtonText(int text) {
        if (text > 0) {
            rightButtonText.setText(text);
            rightButtonText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右按钮文字颜色
     */
    public void setRightButtonTextColor(int resource) {
        // Takes a colour value, not a resource id, unlike setRightButtonTextColorId.
        rightButtonText.setTextColor(resource);
    }

    /**
     * 设置右按钮文字颜色ID
     */
    public void setRightButtonTextColorId(int resource) {
        // Only the value minus one is skipped here, whereas the other colour setters skip every id
        // of zero or less.
        if (resource != -1) {
            rightButtonText.setTextColor(ResourcesUtil.getColor(resource));
        }
    }

    /**
     * 右侧显示图片
     */
    public void setRightImageView(int drawable) {
        // Also makes the right image visible, so a later adjustTitleLayout counts it in the
        // right-side width.
        if (drawable > 0) {
            try {
                rightImageView.setImageResource(drawable);
                rightImageView.setVisibility(View.VISIBLE);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 右侧显示图片的背景
     */
    public void setRightImageViewBg(int resid) {
        if (resid > 0) {
            try {
                rightImageView.setBackgroundResource(resid);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 右侧内部显示图片
     */
    public void setRightInnerImageView(int drawable) {
        if (drawable > 0) {
            try {
                rightInnerImageView.setImageResource(drawable);
                rightInnerImageView.setVisibility(View.VISIBLE);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 右侧内部显示图片的背景
     */
    public void setRightInnerImageViewBg(int resid) {
        if (resid > 0) {
            try {
                rightInnerImageView.setBackgroundResource(resid);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置提示标题内容
     */
    public void setSubTitle(String text) {
        // Unlike setSubTitle(int), this does not change visibility, so a hidden subtitle stays
        // hidden.
        subTitleText.setText(text);
    }

    /**
     * 设置提示标题内容并显示
     */
    public void setSubTitle(int text) {
        // Shows the subtitle as well as setting it, which can make getTitleWidth larger.
        if (text > 0) {
            subTitleText.setText(text);
            subTitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置提示标题文字颜色
     */
    public void setSubTitleColor(int resource) {
        if (resource > 0) {
            subTitleText.setTextColor(ResourcesUtil.getColor(resource));
        }
    }

    /**
     * 设置标题内容
     */
    public void setTitle(int text) {
        // Ids of zero or less leave the current title text in place.
        if (text > 0) {
            titleText.setText(text);
        }
    }

    /**
     * 设置标题文字颜色
     */
    public void setTitleColor(int resource) {
        if (resource > 0) {
            titleText.setTextColor(ResourcesUtil.getColor(resource));
        }
    }

    /**
     * 设置标题内容
     */
    public void setTitle(String text) {
        // Accepts any text; visibility is left as it is.
        titleText.setText(text);
    }

    /**
     * Both getters read the shared static heightDp; the pixel value depends on the density
     * DensityUtil uses.
     */
    public static int getHeightInDp() {
        return heightDp;
    }

    public static int getHeightInPx() {
        return DensityUtil.dpToPx(heightDp);
    }

    /**
     * Returns 0 while the button has no measured width, which fitLeftButton treats as not laid out
     * yet; otherwise the width plus two spacings, for example 100 + 2 * 16 = 132.
     */
    private int getLeftButtonLayoutWidth() {
        int width = leftButtonLayout.getWidth();
        return width == 0 ? 0 : (width + spacing * 2);
    }

    /**
     * Counts only the first VISIBLE left control in the order button, image, select view, then
     * adds two spacings; with nothing visible on the left it returns 0, so no padding is added.
     */
    private int getLeftWidth() {
        int width = 0;
        if (hasLeftContent()) {
            if (isLeftButtonVisible()) {
                width = leftButtonLayout.getWidth();
            } else if (isLeftImageVisible()) {
                width = leftImageView.getWidth();
            } else if (isLeftSelectVisible()) {
                width = leftSelectView.getWidth();
            }
            width += spacing * 2;
        }
        return width;
    }

    /**
     * The right counterpart of getLeftButtonLayoutWidth: 0 means not measured yet, which
     * fitRightButton uses as its retry signal.
     */
    private int getRightButtonWidth() {
        int width = rightButtonText.getWidth();
        return width == 0 ? 0 : (width + spacing * 2);
    }

    /**
     * Picks the first VISIBLE right control; for the image it also adds the inner image plus one
     * spacing between them. For example, with 96 + 96 + 16 and then 2 * 16 more, the result is
     * 240.
     */
    private int getRightWidth() {
        int width = 0;
        if (hasRightContent()) {
            if (isRightButtonVisible()) {
                width = rightButtonText.getWidth();
            } else if (isRightImageVisible()) {
                width = rightImageView.getWidth();
                // The inner image is counted only inside the image branch; when it is the only
                // visible right control, no branch matches and just the two spacings are returned.
                if (isRightInnerImageVisible()) {
                    width += rightInnerImageView.getWidth();
                    width += spacing;
                }
            } else if (isRightSelectVisible()) {
                width = rightSelectView.getWidth();
            }
            width += spacing * 2;
        }
        return width;
    }

    /**
     * Builds the two-state icon for the select views, with a selected entry and then an entry with
     * an empty state set. Theme indexes 1 and 2 tint the default circle blue_200 or pink_200 and
     * the selected icon white.
     */
    public static Drawable getTitleSelectDrawable() {
        if (IndexHolder.getIndex() == 1) {
            return DrawableTintUtil.stateList(new StateListEntry[]{
                    new StateListEntry(DrawableIds.vc_comm_unselect, DialogButtonColorResources.white,
                            new int[]{android.R.attr.state_selected}),
                    new StateListEntry(DrawableIds.vc_comm_circle, DialogButtonColorResources.blue_200,
                            new int[0])});
        }
        if (IndexHolder.getIndex() == 2) {
            return DrawableTintUtil.stateList(new StateListEntry[]{
                    new StateListEntry(DrawableIds.vc_comm_unselect, DialogButtonColorResources.white,
                            new int[]{android.R.attr.state_selected}),
                    new StateListEntry(DrawableIds.vc_comm_circle, DialogButtonColorResources.pink_200,
                            new int[0])});
        }
        // For every other theme index, the selected icon is untinted and the default icon is
        // tinted black_500.
        return DrawableTintUtil.stateList(new StateListEntry[]{
                new StateListEntry(DrawableIds.ic_comm_select,
                        new int[]{android.R.attr.state_selected}),
                new StateListEntry(DrawableIds.vc_comm_unselect, DialogButtonColorResources.black_500,
                        new int[0])});
    }

    /**
     * Returns the larger of the title and subtitle widths; it stays 0 until the texts are
     * measured, which is what the handler's code 0 polls for.
     */
    private int getTitleWidth() {
        int width = titleText.getWidth();
        if (width <= subTitleText.getWidth()) {
            width = subTitleText.getWidth();
        }
        return width;
    }

    /**
     * A control counts only when it is VISIBLE; INVISIBLE and GONE controls are both ignored here.
     */
    private boolean hasLeftContent() {
        return isLeftButtonVisible() || isLeftImageVisible() || isLeftSelectVisible();
    }

    /**
     * Unlike getRightWidth, this includes the inner image on its own, so an inner-only right side
     * still counts as content.
     */
    private boolean hasRightContent() {
        return isRightButtonVisible() || isRightImageVisible() || isRightInnerImageVisible()
                || isRightSelectVisible();
    }

    /**
     * These checks compare with VISIBLE only, so a control faded out by fadeOut still counts,
     * because fadeOut changes only alpha.
     */
    private boolean isLeftButtonVisible() {
        return leftButtonLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isLeftImageVisible() {
        return leftImageView.getVisibility() == View.VISIBLE;
    }

    private boolean isLeftSelectVisible() {
        return leftSelectView.getVisibility() == View.VISIBLE;
    }

    private boolean isRightButtonVisible() {
        return rightButtonText.getVisibility() == View.VISIBLE;
    }

    private boolean isRightImageVisible() {
        return rightImageView.getVisibility() == View.VISIBLE;
    }

    private boolean isRightInnerImageVisible() {
        return rightInnerImageView.getVisibility() == View.VISIBLE;
    }

    private boolean isRightSelectVisible() {
        return rightSelectView.getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the themed select icon only when none is set, so a drawable placed on the view earlier
     * is kept.
     */
    private void ensureLeftSelectDrawable() {
        if (leftSelectView.getDrawable() == null) {
            leftSelectView.setImageDrawable(getTitleSelectDrawable());
        }
    }

    private void ensureRightSelectDrawable() {
        if (rightSelectView.getDrawable() == null) {
            rightSelectView.setImageDrawable(getTitleSelectDrawable());
        }
    }

    /**
     * Colours every part for theme index 1, 2 or 3, using drawable backgrounds for 1 and 2 and the
     * plain fz_main_color for 3. Any other index keeps the inflated defaults and the black arrow.
     */
    private void applyTheme() {
        if (IndexHolder.getIndex() == 1) {
            setBackgroundResource(DrawableIds.titleview_bg_blue);
            leftButtonLayout.setBackgroundResource(DrawableIds.titleview_button_blue_bg);
            leftButtonText.setTextColor(ResourcesUtil.getColorStateList(DialogButtonColorResources.titleview_white_textcolor));
            leftSelectView.setBackgroundResource(DrawableIds.titleview_button_blue_bg);
            leftImageView.setBackgroundResource(DrawableIds.titleview_button_blue_bg);
            leftBadge.setBackgroundResource(DrawableIds.dot_white_bg);
            setLeftArrow(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_titleview_back,
                    DialogButtonColorResources.white));
            titleText.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
            subTitleText.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
            rightButtonText.setBackgroundResource(DrawableIds.titleview_button_blue_bg);
            rightButtonText.setTextColor(ResourcesUtil.getColorStateList(DialogButtonColorResources.titleview_white_textcolor));
            rightImageView.setBackgroundResource(DrawableIds.titleview_button_blue_bg);
            rightInnerImageView.setBackgroundResource(DrawableIds.titleview_button_blue_bg);
            rightSelectView.setBackgroundResource(DrawableIds.titleview_button_blue_bg);
            rightBadge.setBackgroundResource(DrawableIds.dot_white_bg);
            rightInnerBadge.setBackgroundResource(DrawableIds.dot_white_bg);
            bottomShadowView.setBackgroundResource(DrawableIds.titleview_shadow_blue_bg);
        } else if (IndexHolder.getIndex() == 2) {
            setBackgroundResource(DrawableIds.titleview_bg_rz);
            leftButtonLayout.setBackgroundResource(DrawableIds.titleview_button_rz_bg);
            leftButtonText.setTextColor(ResourcesUtil.getColorStateList(DialogButtonColorResources.titleview_white_textcolor));
            leftSelectView.setBackgroundResource(DrawableIds.titleview_button_rz_bg);
            leftImageView.setBackgroundResource(DrawableIds.titleview_button_rz_bg);
            leftBadge.setBackgroundResource(DrawableIds.dot_white_bg);
            setLeftArrow(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_titleview_back,
                    DialogButtonColorResources.white));
            titleText.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
            subTitleText.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
            rightButtonText.setBackgroundResource(DrawableIds.titleview_button_rz_bg);
            rightButtonText.setTextColor(ResourcesUtil.getColorStateList(DialogButtonColorResources.titleview_white_textcolor));
            rightImageView.setBackgroundResource(DrawableIds.titleview_button_rz_bg);
            rightInnerImageView.setBackgroundResource(DrawableIds.titleview_button_rz_bg);
            rightSelectView.setBackgroundResource(DrawableIds.titleview_button_rz_bg);
            rightBadge.setBackgroundResource(DrawableIds.dot_white_bg);
            rightInnerBadge.setBackgroundResource(DrawableIds.dot_white_bg);
            bottomShadowView.setBackgroundResource(DrawableIds.titleview_shadow_pink_bg);
        } else if (IndexHolder.getIndex() == 3) {
            // Index 3 uses solid colour backgrounds, which replace the drawable backgrounds,
            // including the shadow's.
            setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.fz_main_color));
            leftButtonLayout.setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.fz_main_color));
            leftButtonText.setTextColor(ResourcesUtil.getColorStateList(DialogButtonColorResources.titleview_white_textcolor));
            leftSelectView.setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.fz_main_color));
            leftImageView.setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.fz_main_color));
            leftBadge.setBackgroundResource(DrawableIds.dot_white_bg);
            setLeftArrow(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_titleview_back,
                    DialogButtonColorResources.white));
            titleText.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
            subTitleText.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
            rightButtonText.setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.fz_main_color));
            rightButtonText.setTextColor(ResourcesUtil.getColorStateList(DialogButtonColorResources.titleview_white_textcolor));
            rightImageView.setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.fz_main_color));
            rightInnerImageView.setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.fz_main_color));
            rightSelectView.setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.fz_main_color));
            rightBadge.setBackgroundResource(DrawableIds.dot_white_bg);
            rightInnerBadge.setBackgroundResource(DrawableIds.dot_white_bg);
            bottomShadowView.setBackgroundColor(ResourcesUtil.getColor(DialogButtonColorResources.fz_main_color));
        }
    }

    /**
     * Takes a width that includes both spacings and removes them, the inverse of
     * getLeftButtonLayoutWidth; for example 240 gives a layout width of 208 at a spacing of 16.
     */
    private void setLeftButtonLayoutWidth(int width) {
        LayoutParams lp = (LayoutParams) leftButtonLayout.getLayoutParams();
        lp.width = width - spacing * 2;
        leftButtonLayout.setLayoutParams(lp);
    }

    /**
     * Same conversion as setLeftButtonLayoutWidth, applied to the right button text.
     */
    private void setRightButtonWidth(int width) {
        LayoutParams lp = (LayoutParams) rightButtonText.getLayoutParams();
        lp.width = width - spacing * 2;
        rightButtonText.setLayoutParams(lp);
    }

    /**
     * 显示/隐藏右按钮
     */
    public void setRightButtonVisible(boolean visible) {
        // GONE takes the button out of hasRightContent and getRightWidth the next time the title
        // layout is computed.
        rightButtonText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Queues message code 0 after 100 ms; the handler either recomputes the title margins or,
     * while the title width is 0, calls this again, so it polls every 100 ms until the title is
     * measured.
     */
    public void postLayoutCheck() {
        messageHandler.sendEmptyMessageDelayed(0, 100);
    }

    public View getBottomShadow() {
        return bottomShadowView;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public ImageView getRightInnerImageView() {
        return rightInnerImageView;
    }

    /**
     * Reads the current text as a String, which is empty if the button was never given text.
     */
    public String getRightText() {
        return rightButtonText.getText().toString();
    }

    /**
     * 根据左右控件的宽度调整标题区域的边距和约束
     */
    private void adjustTitleLayout() {
        // All widths are read before any change, and each side already includes its two spacings
        // from getLeftWidth and getRightWidth.
        boolean hasLeft = hasLeftContent();
        boolean hasRight = hasRightContent();
        int leftWidth = getLeftWidth();
        int rightWidth = getRightWidth();
        int titleWidth = getTitleWidth();
        LayoutParams lp = (LayoutParams) titleLayout
                .getLayoutParams();
        // startToStart and endToEnd are reset to PARENT_ID and UNSET on every pass, so values swapped by an earlier
        // right-only wide layout do not carry over.
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        if (hasLeft && hasRight) {
            // Uses the wider side as a symmetric margin so the title stays centred. For example,
            // left 132 and right 100 give 132; on a 1080 screen the title may be up to 1080 - 264
            // = 816 wide.
            int margin = leftWidth > rightWidth ? leftWidth : rightWidth;
            // When the title is too wide for equal margins, each side falls back to its own width,
            // so the title is off-centre but does not overlap either side.
            if (titleWidth <= DensityUtil.getInstance().screenWidth - margin * 2) {
                lp.leftMargin = margin;
                lp.rightMargin = margin;
            } else {
                lp.leftMargin = leftWidth;
                lp.rightMargin = rightWidth;
                // On Android Go the relative margins are set too, next to the left and right
                // margins, in each asymmetric branch.
                if (AndroidGoUtil.isAndroidGo()) {
                    lp.setMarginStart(leftWidth);
                    lp.setMarginEnd(rightWidth);
                }
            }
            lp.width = LayoutParams.MATCH_PARENT;
        } else if (hasLeft) {
            // Left side only: doubling leftWidth reserves a mirror gap on the right so the title
            // stays centred if it fits.
            if (titleWidth <= DensityUtil.getInstance().screenWidth - leftWidth * 2) {
                lp.leftMargin = leftWidth;
                lp.rightMargin = leftWidth;
                lp.width = LayoutParams.MATCH_PARENT;
            } else {
                lp.leftMargin = leftWidth;
                lp.rightMargin = spacing;
                if (AndroidGoUtil.isAndroidGo()) {
                    lp.setMarginStart(leftWidth);
                    lp.setMarginEnd(spacing);
                }
                // When too wide, the title wraps its content, starts after the left control and
                // keeps one spacing from the right edge.
                lp.width = LayoutParams.WRAP_CONTENT;
            }
        } else if (hasRight) {
            // Right side only: the mirror of the left-only case, with rightWidth reserved on both
            // sides when the title fits.
            if (titleWidth <= DensityUtil.getInstance().screenWidth - rightWidth * 2) {
                lp.leftMargin = rightWidth;
                lp.rightMargin = rightWidth;
                lp.width = LayoutParams.MATCH_PARENT;
            } else {
                lp.leftMargin = spacing;
                lp.rightMargin = rightWidth;
                if (AndroidGoUtil.isAndroidGo()) {
                    lp.setMarginStart(spacing);
                    lp.setMarginEnd(rightWidth);
                }
                lp.width = LayoutParams.WRAP_CONTENT;
                // Only this branch swaps startToStart and endToEnd; every other branch keeps the values set at the
                // top.
                lp.startToStart = ConstraintLayout.LayoutParams.UNSET;
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        } else {
            // With no side controls, the title spans the bar with one spacing of margin on each
            // side.
            lp.leftMargin = lp.rightMargin = spacing;
            lp.width = LayoutParams.MATCH_PARENT;
        }
        // The changed params go to a TitleLayoutRunnable posted on titleLayout rather than being
        // applied in this call.
        titleLayout.post(new TitleLayoutRunnable(this, lp));
    }

    @Override
    public void onClick(View view) {
        // All three left controls lead to the same onLeftClick; a listener exception is caught and
        // printed, so a click never throws out of this view.
        if (view.getId() == DialogViewIds.layout_leftbutton || view.getId() == DialogViewIds.imageview_left
                || view.getId() == DialogViewIds.imageview_left_select) {
            try {
                if (titleViewListener != null) {
                    titleViewListener.onLeftClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == DialogViewIds.textview_right || view.getId() == DialogViewIds.imageview_right
                || view.getId() == DialogViewIds.imageview_right_select) {   // 右侧按钮
            try {
                if (titleViewListener != null) {
                    titleViewListener.onRightClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == DialogViewIds.imageview_right_inner) {   // 右侧内部按钮
            try {
                if (titleViewListener != null) {
                    titleViewListener.onRightInnerClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so every touch on the bar is consumed here and does not reach views
        // behind it.
        super.onTouchEvent(event);
        return true;
    }

    public void setBottomShadowBg(int resid) {
        if (resid > 0) {
            bottomShadowView.setBackgroundResource(resid);
        }
    }

    /**
     * 左侧显示蓝色按钮
     */
    public void setLeftBlueButton(String left) {
        // Sets the text through the String setter, which also shows the button and hides the left
        // image, then applies the blue background and white text colours.
        setLeftButtonText(left);
        leftButtonLayout.setBackgroundResource(DrawableIds.titleview_button_blue_bg);
        leftButtonText.setTextColor(ResourcesUtil.getColorStateList(DialogButtonColorResources.titleview_white_textcolor));
    }

    /**
     * 设置左按钮的文字
     */
    public void setLeftButtonText(String text) {
        // Makes the text button the active left control: the image becomes GONE and leftImageShown
        // is cleared, so setLeftVisible then toggles the button.
        leftButtonText.setText(text);
        leftButtonLayout.setVisibility(View.VISIBLE);
        leftImageView.setVisibility(View.GONE);
        leftImageShown = false;
    }

    /**
     * Only sets the text; it neither shows the button nor changes its colours.
     */
    public void setRightButtonText(String text) {
        rightButtonText.setText(text);
    }

    /**
     * 右侧显示图片
     */
    public void setRightImageView(Drawable drawable) {
        // A null drawable leaves the image and its visibility unchanged; leftImageShown is not
        // touched by any Drawable overload.
        if (drawable != null) {
            rightImageView.setImageDrawable(drawable);
            rightImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧内部显示图片
     */
    public void setRightInnerImageView(Drawable drawable) {
        if (drawable != null) {
            rightInnerImageView.setImageDrawable(drawable);
            rightInnerImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 左侧显示图片
     */
    public void setLeftImageView(Drawable drawable) {
        if (drawable != null) {
            leftImageView.setImageDrawable(drawable);
            leftImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧显示红色按钮
     */
    public void setRightRedButton(int right, boolean show) {
        // Passing false gives INVISIBLE, so the button keeps its space but hasRightContent no
        // longer counts it.
        rightButtonText.setText(right);
        rightButtonText.setTextColor(ResourcesUtil.getColorStateList(DialogButtonColorResources.titleview_white_textcolor));
        setRightButtonBg(DrawableIds.titleview_button_red_bg);
        rightButtonText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Caps the right button so it fits in the space beside a centred tab view: half of what is
     * left of the screen width after the tab width.
     */
    public void fitRightButton(TitleTabView titleTabView) {
        try {
            int right = getRightButtonWidth();
            // Zero means the button has not been measured yet; any pending retry is removed first,
            // so at most one is queued, and the tab view is held weakly so the retry does not keep
            // it alive.
            if (right == 0) {
                messageHandler.removeMessages(MSG_CHECK_RIGHT_BUTTON);
                Message msg = messageHandler.obtainMessage(MSG_CHECK_RIGHT_BUTTON,
                        new WeakReference<>(titleTabView));
                messageHandler.sendMessageDelayed(msg, 200);
            } else {
                // For example, a 1080 screen and a 600 tab view give (1080 - 600) / 2 = 240; a
                // 300-wide button is cut to 240, which is 208 after the spacings are removed.
                int width = (DensityUtil.getInstance().screenWidth
                        - titleTabView.getWidthInPx()) / 2;
                if (right > width) {
                    setRightButtonWidth(width);
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the image out but leaves it VISIBLE, so it still counts in hasRightContent and
     * getRightWidth.
     */
    public void hideRightImage() {
        fadeOut(rightImageView);
    }

    public void fadeIn(View view) {
        // Clickable is restored at once, before the 200 ms fade ends, and the pressed state is
        // cleared so the view does not reappear looking pressed.
        view.setClickable(true);
        view.setPressed(false);
        // Animates alpha from 0 to 1 without touching visibility, so a GONE or INVISIBLE view
        // stays hidden.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * 隐藏标题阴影
     */
    public void hideBottomShadow() {
        bottomShadowView.setVisibility(View.GONE);
    }

    public void fadeOut(View view) {
        // Clicks stop immediately, while the view stays VISIBLE at alpha 0 once the animation
        // ends.
        view.setClickable(false);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Sets the themed icon first if needed, so the view never appears empty.
     */
    public void setRightSelectVisible(boolean visible) {
        ensureRightSelectDrawable();
        rightSelectView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A disabled select view stays shown but takes no clicks.
     */
    public void enableSelectButton(boolean enable) {
        rightSelectView.setEnabled(enable);
    }

    /**
     * The left counterpart of fitRightButton; it keeps retrying every 200 ms while the left button
     * reads a width of 0, and removeTitleTabView ends that cycle.
     */
    public void fitLeftButton(TitleTabView titleTabView) {
        try {
            int left = getLeftButtonLayoutWidth();
            // If the left button layout is GONE, its width stays 0, so only removeTitleTabView or
            // the tab view being collected stops the retries.
            if (left == 0) {
                messageHandler.removeMessages(MSG_CHECK_LEFT_BUTTON);
                Message msg = messageHandler.obtainMessage(MSG_CHECK_LEFT_BUTTON,
                        new WeakReference<>(titleTabView));
                messageHandler.sendMessageDelayed(msg, 200);
            } else {
                int width = (DensityUtil.getInstance().screenWidth
                        - titleTabView.getWidthInPx()) / 2;
                if (left > width) {
                    setLeftButtonLayoutWidth(width);
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * A title without a tab view: the pending fitLeftButton and fitRightButton retries are dropped.
     */
    public void removeTitleTabView() {
        // Removes only the two fit retries; the layout check with code 0 keeps running.
        messageHandler.removeMessages(MSG_CHECK_LEFT_BUTTON);
        messageHandler.removeMessages(MSG_CHECK_RIGHT_BUTTON);
    }

    // The right button's selected state
    public void setRightButtonHighlight(boolean highlight) {
        rightButtonText.setSelected(highlight);
    }

    /**
     * Like setRightRedButton but with the blue background, set directly rather than through
     * setRightButtonBg.
     */
    public void setRightBlueButton(int right, boolean show) {
        rightButtonText.setText(right);
        rightButtonText.setTextColor(
                ResourcesUtil.getColorStateList(DialogButtonColorResources.titleview_white_textcolor));
        rightButtonText.setBackgroundResource(DrawableIds.titleview_button_blue_bg);
        rightButtonText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Switches the select icon's selected state, which picks which entry of
     * getTitleSelectDrawable's icon is drawn.
     */
    public void setRightSelected(boolean selected) {
        rightSelectView.setSelected(selected);
    }

    /**
     * Restores clicks and fades the image in; it has no effect on visibility.
     */
    public void showRightImage() {
        fadeIn(rightImageView);
    }

    /**
     * Holds the TitleView through FragmentWeakHandler, and handleMessage stops as soon as
     * getTarget returns null.
     */
    private static class TitleHandler extends FragmentWeakHandler<TitleView> {

        TitleHandler(TitleView titleView) {
            super(titleView);
        }

        @SuppressWarnings("unchecked")
        private TitleTabView getViewFromMessage(Message msg) {
            // Only the MSG_CHECK messages carry a WeakReference to the tab view; a null obj or a
            // collected tab view both give null.
            WeakReference<TitleTabView> wr = (WeakReference<TitleTabView>) msg.obj;
            return wr != null ? wr.get() : null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the target is gone, the message is dropped and no further retry is queued,
            // which ends every polling loop.
            TitleView view = getTarget();
            if (view == null) {
                return;
            }
            TitleTabView titleTabView;
            try {
                switch (msg.what) {
                    // Code 0 is the title layout check: adjust once the title or subtitle is
                    // measured, otherwise post again.
                    case 0:
                        if (view.getTitleWidth() > 0) {
                            view.adjustTitleLayout();
                        } else {
                            view.postLayoutCheck();
                        }
                        break;
                    // A collected tab view ends the retry chain, because fitLeftButton is the only
                    // thing that queues the next retry.
                    case MSG_CHECK_LEFT_BUTTON:
                        titleTabView = getViewFromMessage(msg);
                        if (titleTabView != null) {
                            view.fitLeftButton(titleTabView);
                        }
                        break;
                    case MSG_CHECK_RIGHT_BUTTON:
                        titleTabView = getViewFromMessage(msg);
                        if (titleTabView != null) {
                            view.fitRightButton(titleTabView);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

}
