/*
 * A bottom action bar of four text buttons inflated from a layout. Each button's text, text color
 * and background come from XML attributes at construction or later by index through the colored
 * setters, all routed through getButton's 1-to-4 mapping. All four buttons share this view as
 * click listener, and onClick turns the clicked id into one BottomViewListener callback. The bar
 * consumes touches on itself, leaves show and hide to FabAnimator and reports a fixed 48 dp
 * height.
 */
package com.brivanix.kuaiya.ws.component.view.bottomview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.DialogButtonColorResources;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.core.DrawableIds;
import app.base.shared.core.res.StyleableIds;
import app.layout.DensityUtil;
import core.app.shared.module.base.anim.FabAnimator;

public class BottomView extends FrameLayout implements View.OnClickListener {
	private static final int HEIGHT_IN_DP = 48;

	private TextView mOneButton;
	private TextView mTwoButton;
	private TextView mThreeButton;
	private TextView mFourButton;
	/**
	 * Null until setOnBottomViewListener is called; until then onClick drops every click.
	 */
	private BottomViewListener mListener;

	public BottomView(Context context) {
		this(context, null);
	}

	public BottomView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	/**
	 * Shows the button and sets the text; a color or background id of zero or below, such as the
	 * -1 default init uses for an absent attribute, keeps what the layout set.
	 */
	private void initButton(TextView button, String text, int textColor, int bg) {
		button.setText(text);
		button.setVisibility(VISIBLE);
		if (textColor > 0) {
			button.setTextColor(getResources().getColorStateList(textColor));
		}
		if (bg > 0) {
			button.setBackgroundResource(bg);
		}
	}

	/**
	 * With a text id of zero or below nothing is touched, so the button keeps the layout's text,
	 * colors and visibility even if color or background ids were given.
	 */
	private void initButton(TextView button, int text, int textColor, int bg) {
		if (text > 0) {
			initButton(button, getResources().getString(text), textColor, bg);
		}
	}

	/**
	 * Maps 1 to 4 onto the button fields; any other index returns null, which hideButton,
	 * showButton and setEnabled(boolean, int) check for, while the other index-based methods
	 * expect 1 to 4.
	 */
	private TextView getButton(int index) {
		TextView button = null;
		if (index == 1) {
			button = mOneButton;
		} else if (index == 2) {
			button = mTwoButton;
		} else if (index == 3) {
			button = mThreeButton;
		} else if (index == 4) {
			button = mFourButton;
		}
		return button;
	}

	private void setButton(int index, int text, int textColor, int bg) {
		initButton(getButton(index), text, textColor, bg);
	}

	private void setButton(int index, String text, int textColor, int bg) {
		initButton(getButton(index), text, textColor, bg);
	}

	/**
	 * Inflation must come first because the findViewById calls below search the children it
	 * attaches to this view.
	 */
	private void init(Context context, AttributeSet  attrs) {
		inflate(context, DialogLayoutResources.view_bottom, this);
		
		setBackgroundResource(DialogButtonColorResources.black_200);

		mOneButton = (TextView) (findViewById(DialogViewIds.textview_one));
		mOneButton.setOnClickListener(this);

		mTwoButton = (TextView) (findViewById(DialogViewIds.textview_two));
		mTwoButton.setOnClickListener(this);

		mThreeButton = (TextView) (findViewById(DialogViewIds.textview_three));
		mThreeButton.setOnClickListener(this);

		mFourButton = (TextView) (findViewById(DialogViewIds.textview_four));
		mFourButton.setOnClickListener(this);
		
		// When built from code without attributes, no button is set up here and callers use the
		// set*Button methods instead.
		if(attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					StyleableIds.BottomView);
			// getIndexCount and getIndex visit only attributes present in the XML, so unset ones
			// keep -1. Example: giving only bottomview_button1 and bottomview_button1_bg yields N
			// = 2; button one gets text and background, keeps its layout text color, and buttons
			// two to four are skipped because their text id stays -1.
			int N = a.getIndexCount();
			int buttonOne = -1;
			int textColorOne = -1;
			int bgOne = -1;
			int buttonTwo = -1;
			int textColorTwo = -1;
			int bgTwo = -1;
			int buttonThree = -1;
			int textColorThree = -1;
			int bgThree = -1;
			int buttonFour = -1;
			int textColorFour = -1;
			int bgFour = -1;
			for (int i = 0; i < N; ++i) {
				int attr = a.getIndex(i);
				if (attr == StyleableIds.BottomView_bottomview_button1) {
					buttonOne = a.getResourceId(attr, -1);
				} else if (attr == StyleableIds.BottomView_bottomview_button1_textcolor) {
					textColorOne = a.getResourceId(attr, -1);
				} else if (attr == StyleableIds.BottomView_bottomview_button1_bg) {
					bgOne = a.getResourceId(attr, -1);
				}
				
				else if (attr == StyleableIds.BottomView_bottomview_button2) {
					buttonTwo = a.getResourceId(attr, -1);
				} else if (attr == StyleableIds.BottomView_bottomview_button2_textcolor) {
					textColorTwo = a.getResourceId(attr, -1);
				} else if (attr == StyleableIds.BottomView_bottomview_button2_bg) {
					bgTwo = a.getResourceId(attr, -1);
				}
				
				else if (attr == StyleableIds.BottomView_bottomview_button3) {
					buttonThree = a.getResourceId(attr, -1);
				} else if (attr == StyleableIds.BottomView_bottomview_button3_textcolor) {
					textColorThree = a.getResourceId(attr, -1);
				} else if (attr == StyleableIds.BottomView_bottomview_button3_bg) {
					bgThree = a.getResourceId(attr, -1);
				} 
				
				else if (attr == StyleableIds.BottomView_bottomview_button4) {
					buttonFour = a.getResourceId(attr, -1);
				} else if (attr == StyleableIds.BottomView_bottomview_button4_textcolor) {
					textColorFour = a.getResourceId(attr, -1);
				} else if (attr == StyleableIds.BottomView_bottomview_button4_bg) {
					bgFour = a.getResourceId(attr, -1);
				} 
			}
			// Recycled only after every value is copied into locals; the TypedArray must not be
			// read after this call.
			a.recycle();

			initButton(mOneButton, buttonOne, textColorOne, bgOne);
			initButton(mTwoButton, buttonTwo, textColorTwo, bgTwo);
			initButton(mThreeButton, buttonThree, textColorThree, bgThree);
			initButton(mFourButton, buttonFour, textColorFour, bgFour);
		}
	}

	/**
	 * The colored setters pass fixed text-color and background ids through setButton and make the
	 * button visible; setRedButton(2, id) shows button two with white text on the red background.
	 */
	public void setBlueButton(int index, String text) {
		setButton(index, text, DialogButtonColorResources.bottomview_white_textcolor, DrawableIds.bottomview_button_blue_bg);
	}

	public void setBlueButton(int index, int text) {
		setButton(index, text, DialogButtonColorResources.bottomview_white_textcolor, DrawableIds.bottomview_button_blue_bg);
	}

	public void setRedButton(int index, int text) {
		setButton(index, text, DialogButtonColorResources.bottomview_white_textcolor, DrawableIds.bottomview_button_red_bg);
	}

	public void setWhiteButton(int index, int text) {
		setButton(index, text, DialogButtonColorResources.bottomview_black_textcolor, DrawableIds.bottomview_button_white_bg);
	}

	public void setButtonText(int index, String text) {
		TextView button = getButton(index);
		button.setText(text);
	}

	public void setButtonText(int index, int text) {
		TextView button = getButton(index);
		button.setText(text);
	}
	
	public void setOnBottomViewListener(BottomViewListener listener) {
		mListener = listener;
	}

	public void hideButton(int index) {
		TextView button = getButton(index);
		if (button != null) {
			button.setVisibility(GONE);
		}
	}

	public void showButton(int index) {
		TextView button = getButton(index);
		if (button != null) {
			button.setVisibility(VISIBLE);
		}
	}

	/**
	 * Per-button variant that, unlike the override below, leaves the bar's own enabled state alone
	 * and ignores indexes outside 1 to 4.
	 */
	public void setEnabled(boolean enabled, int index) {
		TextView button = getButton(index);
		if (button != null) {
			button.setEnabled(enabled);
		}
	}

	/**
	 * Child views do not follow their parent's enabled state, so each button is set explicitly
	 * along with the container.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mOneButton.setEnabled(enabled);
		mTwoButton.setEnabled(enabled);
		mThreeButton.setEnabled(enabled);
		mFourButton.setEnabled(enabled);
	}

	/**
	 * The view id picks the callback; a click with no listener set does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == DialogViewIds.textview_one) {
			if (mListener != null) {
				mListener.onButtonOneClicked();
			}
		} else if (v.getId() == DialogViewIds.textview_two) {
			if (mListener != null) {
				mListener.onButtonTwoClicked();
			}
		} else if (v.getId() == DialogViewIds.textview_three) {
			if (mListener != null) {
				mListener.onButtonThreeClicked();
			}
		} else if (v.getId() == DialogViewIds.textview_four) {
			if (mListener != null) {
				mListener.onButtonFourClicked();
			}
		}
	}

	/**
	 * Returning true consumes every touch that reaches the bar itself, so touches between buttons
	 * do not pass through to views underneath.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}

	public void show() {
		FabAnimator.show(this);
	}

	public void hide() {
		FabAnimator.hide(this);
	}
	
	public static int getHeightInDp() {
		return HEIGHT_IN_DP;
	}

	public static int getHeightInPx() {
		return DensityUtil.dpToPx(getHeightInDp());
	}
}
