/*
 * A search bar that switches between an idle state and an input state, with the EditText's
 * focusable flag recording which one it is in. startInput and cancelSearch animate one edge of the
 * left layout and slide the cancel text over 200 ms. They then hand off to RelayoutRunnable, or to
 * ClearKeyRunnable and CancelAnimatorListener, which set the final layout params. In auto mode
 * SearchTextWatcher searches on every text change, while manual mode searches only on the IME
 * search action. An optional right button opens a popup list that is built on first use, and
 * OnSearchViewListener receives the callbacks.
 */
package com.brivanix.kuaiya.ws.component.view.searchview;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.DialogButtonColorResources;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.core.DrawableIds;
import app.core.AppStrings;
import app.base.shared.core.res.StyleableIds;
import app.drawable.DrawableTintUtil;
import app.core.v.StateListEntry;
import app.layout.AndroidGoUtil;
import app.layout.DensityUtil;
import app.layout.LayoutUtils;
import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.ws.component.popupwindow.DmListPopupWindow;
import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupItem;
import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupWindowListener;

import java.util.ArrayList;

public class DmSearchView extends FrameLayout implements View.OnClickListener {

    private static final int ANIM_DURATION_SORTIMAGEBUTTON = 200;
    public static final int ANIM_DURATION_IN = 200;
    public static final int ANIM_DURATION_OUT = 200;
    /**
     * These package-private views and flags are read and changed directly by the listener and
     * runnable classes in this package.
     */
    View mLeftLayout;
    ImageView mClearImageView;
    private TextView mCancelTextView;
    ImageButton mRightImageButton;
    EditText mKeyEditText;
    private ImageView mSearchImageView;
    OnSearchViewListener mListener;
    /**
     * Hint shown only in input state; 0 or below means no hint, because every use checks > 0.
     */
    private int mHintResId;
    /**
     * 0-自动搜索； 1-手动搜索
     */
    int mSearchMode = 0;
    /**
     * True when the right button is in use; it changes the right margin and how far the left
     * layout shrinks or grows.
     */
    boolean mEnableAddon = false;
    private DmListPopupWindow mPopupWindow;
    private DmPopupWindowListener mPopupWindowListener;
    private int mPopupWindowTitleId;
    private ArrayList<DmPopupItem> mPopupWindowItems;
    private int mPopupWindowInitPos;
    /**
     * Fixed pixel sizes from dp: height 32, outer margin 8, cancel width 54, cancel end margin 8,
     * right button width 34. All the margin arithmetic is built from these values.
     */
    final int mLeftLayoutHeightInPx = DensityUtil.dpToPx(32);
    final int mSearchViewMarginInPx = DensityUtil.dpToPx(8);
    final int mCancelButtonWidthInPx = DensityUtil.dpToPx(54);
    final int mCancelButtonEndMarginInPx = DensityUtil.dpToPx(8);
    final int mSortImageButtonWidthInPx = DensityUtil.dpToPx(34);
    /**
     * Read once in init; it decides whether the animations move the left edge or the right edge.
     */
    private boolean mIsRTL;
    /**
     * Reset by startInput and set once search sends a non-empty key; hasInputKey reports it.
     */
    private boolean mHasInputKey;

    public DmSearchView(Context context) {
        this(context, null);
    }

    public DmSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DmSearchView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context, attrs);
    }

    /**
     * Emptying the text fires SearchTextWatcher first, which in auto mode searches the empty key
     * before onClearKey is called.
     */
    private void clearKey() {
        mKeyEditText.setText("");
        mClearImageView.setVisibility(GONE);
        if (null != mListener) {
            mListener.onClearKey();
        }
    }

    public static Drawable getFilterDrawable() {
        return ResourcesUtil.getDrawable(DrawableIds.comm_btn_shaixuan);
    }

    public static int getHeightInDp() {
        return 49;
    }

    public static int getHeightInPx() {
        return DensityUtil.dpToPx(getHeightInDp());
    }

    public static Drawable getSortDrawable() {
        return ResourcesUtil.getDrawable(DrawableIds.comm_btn_sort);
    }

    /**
     * Inflates the layout into this view, finds the child views, wires the click, editor and text
     * listeners, then reads the attributes. Without attrs the defaults stay: auto search, no
     * addon, hint id 0.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, DialogLayoutResources.view_search, this);
        setBackgroundResource(DialogButtonColorResources.black_200);
        mLeftLayout = findViewById(DialogViewIds.layout_left);
        mKeyEditText = (EditText) findViewById(DialogViewIds.edittext_key);
        mKeyEditText.setOnClickListener(this);

        mSearchImageView = (ImageView) findViewById(DialogViewIds.imageview_search);
        // The search icon's tint depends on the enabled state: the first entry matches the
        // disabled state, and the empty state set matches every other state.
        StateListEntry[] search_entries = new StateListEntry[]{new StateListEntry(DrawableIds.vc_comm_search, "#FFD0D0D0", new int[]{-android.R.attr.state_enabled}),
                new StateListEntry(DrawableIds.vc_comm_search, DialogButtonColorResources.black_600, new int[0])};
        Drawable search_drawable = DrawableTintUtil.stateList(search_entries);
        mSearchImageView.setImageDrawable(search_drawable);

        mKeyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only manual mode reacts to the IME search key, since auto mode already searches
                // on each change. Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchMode == 1) {
                        search();
                    }
                }
                return false;
            }
        });
        mKeyEditText.addTextChangedListener(new SearchTextWatcher(this));

        mClearImageView = (ImageView) findViewById(DialogViewIds.imageview_clear);
        mClearImageView.setImageDrawable(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_clear,
                DialogButtonColorResources.black_600));
        mClearImageView.setOnClickListener(this);
        mCancelTextView = (TextView) findViewById(DialogViewIds.textview_cancel);
        mCancelTextView.setOnClickListener(this);
        mRightImageButton = (ImageButton) findViewById(DialogViewIds.imagebutton_right);
        mRightImageButton.setOnClickListener(this);

        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.DmSearchView);
            final int N = a.getIndexCount();
            // With attrs, the hint id starts at -1, which the > 0 checks treat as no hint.
            mHintResId = -1;
            mEnableAddon = false;
            boolean isAutoSearch = true;
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                if (attr == StyleableIds.DmSearchView_dmsearchview_hint) {
                    mHintResId = a.getResourceId(attr, -1);
                } else if (attr == StyleableIds.DmSearchView_dmsearchview_search_auto) {
                    isAutoSearch = a.getBoolean(attr, true);
                } else if (attr == StyleableIds.DmSearchView_dmsearchview_enable_addon) {
                    mEnableAddon = a.getBoolean(attr, false);
                }
            }
            a.recycle();
            // Maps dmsearchview_search_auto to a mode: true gives 0 (auto), false gives 1
            // (manual).
            mSearchMode = isAutoSearch ? 0 : 1;
            if (mEnableAddon) {
                setEnableAddon();
            }
        }

        mIsRTL = LayoutUtils.Companion.isRtl();
    }

    /**
     * Opens the popup list below the right button; it returns early while disabled or already
     * showing. The popup is built once, on first use, from the values initPopupWindow stored, so
     * later initPopupWindow calls do not reach an already built popup.
     */
    private void right() {
        if (!isEnabled()) {
            return;
        }
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            return;
        }
        if (null == mPopupWindow) {
            mPopupWindow = new DmListPopupWindow(getContext());
            mPopupWindow.setListener(mPopupWindowListener);
            mPopupWindow.setContent(mPopupWindowTitleId, mPopupWindowItems, mPopupWindowInitPos, mPopupWindowListener);
            mPopupWindow.setIsSelectMode(true);
        }
        mPopupWindow.showAsDropDown(mRightImageButton, DensityUtil.dpToPx(-204), DensityUtil.dpToPx(-4));
    }

    /**
     * Sends the current key to the listener; with no listener nothing happens and the flag is
     * untouched. The flag only ever turns true: searching "" and then "a" leaves it true.
     */
    final void search() {
        if (null != mListener) {
            final String key = mKeyEditText.getText().toString();
            mListener.onSearch(key);

            if (!mHasInputKey && !TextUtils.isEmpty(key)) {
                mHasInputKey = true;
            }
        }
    }

    /**
     * Reserves room at the end for the right button with a right margin of 8dp + 34dp = 42dp, then
     * shows the button.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setEnableAddon() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLeftLayoutHeightInPx);
        final int rightMarginInPx = mSearchViewMarginInPx + mSortImageButtonWidthInPx;
        lp.setMargins(mSearchViewMarginInPx, mSearchViewMarginInPx, rightMarginInPx, mSearchViewMarginInPx);
        // Relative margins are set where the platform supports them; elsewhere only the left/right
        // margins apply.
        if (AndroidGoUtil.isRtlSupported()) {
            lp.setMarginStart(mSearchViewMarginInPx);
            lp.setMarginEnd(rightMarginInPx);
        }
        mLeftLayout.setLayoutParams(lp);

        mRightImageButton.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless in input state. ClearKeyRunnable clears the key only after the 200 ms
     * animation, and CancelAnimatorListener restores the layout params when the edge animation
     * ends.
     */
    public void cancelSearch() {
        if (!isOnSearchMode()) {
            return;
        }
        mClearImageView.setVisibility(View.GONE);
        postDelayed(new ClearKeyRunnable(this), ANIM_DURATION_IN);
        int targetLeft = 0;
        int targetRight = 0;
        if (mEnableAddon) {
            if (!mIsRTL) {
                // LTR with the addon: the right edge grows by 54 + 8 - 34 = 28dp, undoing the
                // shrink in startInput. Without the addon it grows by 62dp.
                targetRight = mLeftLayout.getRight() + mCancelButtonWidthInPx + mCancelButtonEndMarginInPx - mSortImageButtonWidthInPx;
            } else {
                targetLeft = mLeftLayout.getLeft() - (mCancelButtonWidthInPx + mCancelButtonEndMarginInPx - mSortImageButtonWidthInPx);
            }
        } else {
            if (!mIsRTL) {
                targetRight = mLeftLayout.getRight() + mCancelButtonWidthInPx + mCancelButtonEndMarginInPx;
            } else {
                targetLeft = mLeftLayout.getLeft() - (mCancelButtonWidthInPx + mCancelButtonEndMarginInPx);
            }
        }
        // Only the view's bounds are animated; CancelAnimatorListener sets the real layout params
        // afterwards so that a later layout pass keeps the size.
        ObjectAnimator oa = mIsRTL ? ObjectAnimator.ofInt(mLeftLayout, "left", mLeftLayout.getLeft(), targetLeft)
                : ObjectAnimator.ofInt(mLeftLayout, "right", mLeftLayout.getRight(), targetRight);
        oa.setDuration(ANIM_DURATION_IN);
        oa.start();
        // Slides the cancel text out by its width plus its end margin toward the end side:
        // positive in LTR, negative in RTL.
        ObjectAnimator oaCancel = mIsRTL ? ObjectAnimator.ofFloat(mCancelTextView, "translationX", 0,
                -(mCancelButtonWidthInPx + mCancelButtonEndMarginInPx)) :
                ObjectAnimator.ofFloat(mCancelTextView, "translationX", 0,
                        mCancelButtonWidthInPx + mCancelButtonEndMarginInPx);
        oaCancel.setDuration(ANIM_DURATION_IN);
        oaCancel.start();
        // The listener is attached to the edge animation, so the restore runs when that animation
        // ends.
        oa.addListener(new CancelAnimatorListener(this));
    }

    /**
     * Clear focus of the key input.
     */
    @Override
    public void clearFocus() {
        mKeyEditText.clearFocus();
    }

    public String getSearchKey() {
        return mKeyEditText.getText().toString();
    }

    public boolean hasInputKey() {
        return mHasInputKey;
    }

    public void hideSoftKeyboard() {
        DensityUtil.hideKeyboard(mKeyEditText);
    }

    public void initPopupWindow(int titleId, ArrayList<DmPopupItem> items, int initPos, DmPopupWindowListener listener) {
        mPopupWindowTitleId = titleId;
        mPopupWindowItems = items;
        mPopupWindowInitPos = initPos;
        mPopupWindowListener = listener;
    }

    /**
     * The EditText's focusable flag serves as the input-state flag: startInput sets it and
     * ClearKeyRunnable clears it.
     */
    public boolean isOnSearchMode() {
        return mKeyEditText.isFocusable();
    }

    /**
     * Return if key is not empty.
     */
    public boolean isSearching() {
        return !TextUtils.isEmpty(getSearchKey());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by child view id; init gave each of these children this listener.
        if (v.getId() == DialogViewIds.edittext_key) {
            startInput();
        } else if (v.getId() == DialogViewIds.imageview_clear) {
            clearKey();
        } else if (v.getId() == DialogViewIds.textview_cancel) {
            cancelSearch();
        } else if (v.getId() == DialogViewIds.imagebutton_right) {
            right();
        }
    }

    /**
     * setHint only stores the id. The field shows it only in input state, because ClearKeyRunnable
     * clears the hint on leaving.
     */
    public void onLanguageChanged() {
        if (mHintResId > 0) {
            setHint(mHintResId);

            if (isOnSearchMode()) {
                mKeyEditText.setHint(mHintResId);
            }
        }

        mCancelTextView.setText(AppStrings.comm_cancel);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Passes the state on to the children; a disabled view also makes right() return early.
        mLeftLayout.setEnabled(enabled);
        mKeyEditText.setEnabled(enabled);
        mSearchImageView.setEnabled(enabled);
        mRightImageButton.setEnabled(enabled);
    }

    public void setHint(int resId) {
        mHintResId = resId;
    }

    public void setOnSearchViewListener(OnSearchViewListener listener) {
        mListener = listener;
    }

    public void setRightImageButton(int resId) {
        mEnableAddon = true;
        mRightImageButton.setImageResource(resId);
        setEnableAddon();
    }

    /**
     * A null drawable is ignored and leaves the addon state unchanged.
     */
    public void setRightImageButton(Drawable drawable) {
        if (null != drawable) {
            mEnableAddon = true;
            mRightImageButton.setImageDrawable(drawable);
            setEnableAddon();
        }
    }

    /**
     * This only changes visibility and leaves mEnableAddon true, so the margins still reserve the
     * button's space.
     */
    public void showRightImageButton(boolean enabled) {
        mRightImageButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Enters input state once; a call while already focusable returns at once. It disables and
     * fades the right button, shows the hint, notifies the listener, shrinks the left layout and
     * slides the cancel text in.
     */
    public void startInput() {
        if (mKeyEditText.isFocusable()) {
            return;
        }

        mHasInputKey = false;

        if (mEnableAddon) {
            mRightImageButton.setEnabled(false);
        }

        mKeyEditText.setFocusable(true);
        mKeyEditText.setFocusableInTouchMode(true);
        mKeyEditText.requestFocus();
        if (mHintResId > 0) {
            mKeyEditText.setHint(mHintResId);
        }

        if (null != mListener) {
            mListener.onStartInput();
        }
        int targetLeft = 0;
        int targetRight = 0;
        // LTR with the addon: the right margin was 42dp and must end at 70dp, so the right edge
        // moves in by 54 + 8 - 34 = 28dp. Without the addon it goes from 8dp to 70dp, a 62dp move.
        if (mEnableAddon) {
            if (mIsRTL) {
                targetLeft = mLeftLayout.getLeft() + mCancelButtonWidthInPx + mCancelButtonEndMarginInPx - mSortImageButtonWidthInPx;
            } else {
                targetRight = mLeftLayout.getRight() - (mCancelButtonWidthInPx + mCancelButtonEndMarginInPx - mSortImageButtonWidthInPx);
            }

            ObjectAnimator disapear = ObjectAnimator.ofFloat(mRightImageButton, "alpha", 1, 0);
            disapear.setDuration(ANIM_DURATION_SORTIMAGEBUTTON);
            disapear.start();
        } else {
            if (mIsRTL) {
                targetLeft = mLeftLayout.getLeft() + mCancelButtonWidthInPx + mCancelButtonEndMarginInPx;
            } else {
                targetRight = mLeftLayout.getRight() - (mCancelButtonWidthInPx + mCancelButtonEndMarginInPx);
            }
        }
        ObjectAnimator oa = mIsRTL ? ObjectAnimator.ofInt(mLeftLayout, "left", mLeftLayout.getLeft(), targetLeft)
                : ObjectAnimator.ofInt(mLeftLayout, "right", mLeftLayout.getRight(), targetRight);
        oa.setDuration(ANIM_DURATION_IN);
        oa.start();
        ObjectAnimator oaCancel = mIsRTL ? ObjectAnimator.ofFloat(mCancelTextView, "translationX",
                -(mCancelButtonWidthInPx + mCancelButtonEndMarginInPx), 0) :
                ObjectAnimator.ofFloat(mCancelTextView, "translationX",
                        mCancelButtonWidthInPx + mCancelButtonEndMarginInPx, 0);
        oaCancel.setDuration(ANIM_DURATION_IN);
        // Made visible just before the animation starts, so the slide in from the offset is seen.
        mCancelTextView.setVisibility(VISIBLE);
        oaCancel.start();

        // After the animation time, real layout params replace the animated bounds and the
        // keyboard is shown.
        postDelayed(new RelayoutRunnable(this), ANIM_DURATION_IN);
    }
}
