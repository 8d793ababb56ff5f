/*
 * An edit bar with a select-all toggle, a selected-count label and an edit button that switches
 * between edit and cancel. It keeps the total count, selected count and edit-mode flag, updates
 * its own views first, then reports each action to an EditViewListener. After each mode switch the
 * edit button is blocked and re-enabled by a delayed EditModeEnabler or CancelEditEnabler. Colors
 * come from a global IndexHolder index and an optional XML blue flag.
 */
package com.brivanix.kuaiya.ws.component.view.editview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppStrings;
import app.core.DialogButtonColorResources;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.core.DrawableIds;
import app.core.IndexHolder;
import app.base.shared.core.res.StyleableIds;
import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

public class EditView extends LinearLayout implements View.OnClickListener {

	private EditViewListener mListener;

	private int mAllNum;
	private int mSelectNum;
	private boolean mIsOnEditMode;

	private ImageView mSelectImageView;
	private TextView mSelectNumTextView;
	/**
	 * Package-private so the delayed enabler runnables can restore its clickability.
	 */
	TextView mEditButton;
	/**
	 * Read from the editview_editbutton_blue attribute; while false, setEditButtonBg changes
	 * nothing.
	 */
	private boolean mEditButtonBlue;

	public EditView(Context context) {
		this(context, null);
	}

	public EditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	/**
	 * Theme from the global IndexHolder index, 1 blue and 2 pink; any other value keeps the
	 * layout's own drawables and colors.
	 */
	private void updateStyle() {
		if (IndexHolder.getIndex() == 1) {
			mSelectImageView.setBackgroundResource(DrawableIds.editview_button_blue_bg);
			mSelectNumTextView.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));

			mEditButton.setBackgroundResource(DrawableIds.editview_button_blue_bg);
			mEditButton.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
		} else if (IndexHolder.getIndex() == 2) {
			mSelectImageView.setBackgroundResource(DrawableIds.editview_button_pink_bg);
			mSelectNumTextView.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));

			mEditButton.setBackgroundResource(DrawableIds.editview_button_pink_bg);
			mEditButton.setTextColor(ResourcesUtil.getColor(DialogButtonColorResources.white));
		}
	}

	private void init(Context context, AttributeSet attrs) {
		inflate(context, DialogLayoutResources.view_edit, this);

		mSelectImageView = (ImageView) (findViewById(DialogViewIds.imageview_select));
		mSelectImageView.setImageDrawable(TitleView.getTitleSelectDrawable());
		mSelectImageView.setOnClickListener(this);

		mSelectNumTextView = (TextView) (findViewById(DialogViewIds.textview_selectnum));

		mEditButton = (TextView) (findViewById(DialogViewIds.textview_edit));
		mEditButton.setOnClickListener(this);

		// Runs before the attributes are read, so with the blue flag set setEditButtonBg(false)
		// then replaces the edit button background and text color chosen here.
		updateStyle();

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					StyleableIds.EditView);
			int N = a.getIndexCount();
			for (int i = 0; i < N; ++i) {
				int attr = a.getIndex(i);
				if (attr == StyleableIds.EditView_editview_editbutton_blue) {
					mEditButtonBlue = a.getBoolean(attr, false);
				}
			}

			setEditButtonBg(false);

			a.recycle();
		}
	}

	/**
	 * editing true gives a white background with dark text and false a blue background with white
	 * text, only when mEditButtonBlue is set.
	 */
	private void setEditButtonBg(boolean editing) {
		if (mEditButtonBlue) {
			if (editing) {
				mEditButton
						.setBackgroundResource(DrawableIds.editview_button_white_bg);
				mEditButton.setTextColor(ResourcesUtil
						.getColor(DialogButtonColorResources.black_700));
			} else {
				mEditButton
						.setBackgroundResource(DrawableIds.editview_button_blue_bg);
				mEditButton.setTextColor(ResourcesUtil
						.getColor(DialogButtonColorResources.white));
			}
		}
	}

	/**
	 * The total is stored first because setSelectedNum compares against it: refreshNum(5, 5) shows
	 * the selector selected, refreshNum(5, 3) not, and refreshNum(0, 0) selected since 0 is not
	 * below 0.
	 */
	public void refreshNum(int allNum, int selectedNum) {
		mAllNum = allNum;
		setSelectedNum(selectedNum);
	}

	public void setOnEditViewListener(EditViewListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// While fewer than all are selected a tap selects all, otherwise it clears the selection.
		if (v.getId() == DialogViewIds.imageview_select) {
			if (mSelectNum < mAllNum) {
				doSelectAll();
			} else {
				doDisSelectAll();
			}
		} else if (v.getId() == DialogViewIds.textview_edit) {
			if (!mIsOnEditMode) {
				doEdit();
			} else {
				doCancelEdit();
			}
		}
	}

	private void doSelectAll() {
		mSelectImageView.setSelected(true);
		setSelectedNum(mAllNum);
		if (mListener != null) {
			mListener.onSelectAll();
		}
	}

	private void doDisSelectAll() {
		mSelectImageView.setSelected(false);
		setSelectedNum(0);
		if (mListener != null) {
			mListener.onDisSelectAll();
		}
	}

	/**
	 * Edit mode always starts from zero selected. The button is blocked after the listener runs
	 * and re-enabled 400 ms later, so a fast second tap cannot switch straight back to cancel.
	 */
	private void doEdit() {
		mIsOnEditMode = true;
		mSelectImageView.setSelected(false);
		mSelectImageView.setVisibility(VISIBLE);
		setSelectedNum(0);
		mSelectNumTextView.setVisibility(VISIBLE);
		mEditButton.setText(AppStrings.comm_cancel);
		setEditButtonBg(true);
		if (mListener != null) {
			mListener.onEdit();
		}
		mEditButton.setClickable(false);
		postDelayed(new EditModeEnabler(this), 400);
	}
	
	/**
	 * Public so owners can leave edit mode themselves; it hides selector and count but leaves
	 * mSelectNum unchanged, and blocks the button for 200 ms.
	 */
	public void doCancelEdit() {
		mIsOnEditMode = false;
		mSelectImageView.setVisibility(INVISIBLE);
		mSelectNumTextView.setVisibility(INVISIBLE);
		mEditButton.setText(getResources().getString(AppStrings.comm_edit));
		setEditButtonBg(false);
		if (mListener != null) {
			mListener.onCancelEdit();
		}
		mEditButton.setClickable(false);
		postDelayed(new CancelEditEnabler(this), 200);
	}

	/**
	 * Reloads localized strings; the count text is reformatted only in edit mode, when it is
	 * visible.
	 */
	public void onLanguageChanged() {
		if (mIsOnEditMode) {
			setSelectedNum(mSelectNum);
			mEditButton.setText(AppStrings.comm_cancel);
		} else {
			mEditButton.setText(AppStrings.comm_edit);
		}
	}

	/**
	 * The comm_select_num string is a format pattern with selectNum as its only argument, and the
	 * selector's state tracks whether every item is selected.
	 */
	private void setSelectedNum(int selectNum) {
		mSelectNum = selectNum;
		String text = getResources().getString(AppStrings.comm_select_num);
		mSelectNumTextView.setText(String.format(text, selectNum));
		if (selectNum < mAllNum) {
			mSelectImageView.setSelected(false);
		} else {
			mSelectImageView.setSelected(true);
		}
	}

	public void showEditButton(boolean show) {
		if (show) {
			mEditButton.setVisibility(VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			mEditButton.setVisibility(INVISIBLE);
		}
	}
	
	/**
	 * Clears pressed state and restores clickability before the 200 ms fade-in from transparent.
	 */
	public void animInEditButton() {
		mEditButton.setPressed(false);
		mEditButton.setClickable(true);
		ObjectAnimator animator = ObjectAnimator.ofFloat(mEditButton, "alpha", new float[]{0, 1});
		animator.setDuration(200);
		animator.start();
	}
	
	public void animOutEditButton() {
		// Blocked before fading because a view at alpha 0 still receives clicks.
		mEditButton.setClickable(false);
		ObjectAnimator animator = ObjectAnimator.ofFloat(mEditButton, "alpha", new float[]{1, 0});
		animator.setDuration(200);
		animator.start();
	}
	
}
