/*
 * Builds a dialog from a title, an inflated content layout and up to three buttons, all taken from
 * a WrapperDialogBuilder. The builder only stores strings, styles, listeners and a layout id.
 * onCreate inflates the frame and fills the title. For each button whose text is non-empty it
 * applies text, color, listener and background, then passes the count to setButtonsNum, which
 * moves entries between slots when one or two buttons are shown. Every click goes through
 * ButtonClickWrapper, so the dialog closes before the caller's listener runs, and outer button
 * drawables swap sides in right-to-left layouts.
 */
package com.brivanix.kuaiya.ws.component.dialog.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.DialogButtonColorResources;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.core.DrawableIds;
import app.layout.LayoutUtils;
import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * {@code BaseWrapperDialog}是一个组合结构的对话框。内部包含了标题、自定义内容布局和最多三个按钮。
 */
public class BaseWrapperDialog extends BaseDialog {

	/**
	 * These view references are assigned only in onCreate, so they are null until the dialog has
	 * been created.
	 */
	protected TextView titleView;
	protected RelativeLayout middleLayout;
	protected View contentView;
	protected Button leftButton, middleButton, rightButton;
	private LinearLayout buttonsLayout;
	private View titleLine, buttonsTopLine, leftDivider, rightDivider;
	/**
	 * Its values are read when onCreate runs, not when the dialog is constructed.
	 */
	private WrapperDialogBuilder builder;
    /**
     * True in right-to-left layouts, where the left and right buttons swap their side-specific
     * drawables.
     */
    private boolean reverseButtonOrder;

	protected BaseWrapperDialog(WrapperDialogBuilder builder) {
	    super(builder);
	    this.builder = builder;
	}
	
	/**
	 * Throws IllegalArgumentException on null or empty text; otherwise it sets the text and then
	 * the style's text color.
	 */
	private void setButtonText(Button button, String text,DialogButtonStyle style){
		if(TextUtils.isEmpty(text)) {
			throw new IllegalArgumentException("NormalDialog Button text is empty");
		} 
			button.setText(text);
			setButtonTextColor(button, style);
	}
	
	/**
	 * num is the count of non-empty button texts from onCreate; the one- and two-button cases move
	 * entries into other slots so the visible buttons fill the row.
	 */
	private void setButtonsNum(int num){
		if(num<1){
			// With no buttons, both the button row and the line above it are hidden.
			buttonsTopLine.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.GONE);
		}else if(num==1){
			// A single button always shows in the middle slot with the single-button background.
			// Example: only a right button "OK" makes middleText empty and isLeft false, so
			// middleButton gets "OK", rightStyle and rightListener.
			DialogButtonStyle singleStyle = builder.middleStyle;
			if(TextUtils.isEmpty(builder.middleText)){
				boolean isLeft = !TextUtils.isEmpty(builder.leftText);
				singleStyle = isLeft ? builder.leftStyle : builder.rightStyle;
				setButtonText(middleButton, isLeft ? builder.leftText : builder.rightText, singleStyle);
				setButtonListener(middleButton, isLeft ? builder.leftListener : builder.rightListener);
			}
			middleButton.setVisibility(View.VISIBLE);
			setSingleButtonBg(singleStyle);
		}else if(num==2){
			// With two buttons only the left and right slots are shown, so a middle entry is
			// moved. Example: left "Cancel" plus middle "OK" makes toRight true, and rightButton
			// takes "OK", middleStyle and middleListener; middle plus right instead puts the
			// middle entry on leftButton.
			if(!TextUtils.isEmpty(builder.middleText)){
				boolean toRight = !TextUtils.isEmpty(builder.leftText);
				Button target = toRight ? rightButton : leftButton;
				setButtonText(target, builder.middleText, builder.middleStyle);
				setButtonListener(target, builder.middleListener);
				if(toRight){
					setRightButtonBg(builder.middleStyle);
				}else{
					setLeftButtonBg(builder.middleStyle);
				}
			}
			leftButton.setVisibility(View.VISIBLE);
			leftDivider.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
		}else if(num==3){
			leftButton.setVisibility(View.VISIBLE);
			leftDivider.setVisibility(View.VISIBLE);
			middleButton.setVisibility(View.VISIBLE);
			rightDivider.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
		}else{
			throw new IllegalArgumentException("NormalDialog can't has four or more buttons");
		}
	}
	
	/**
	 * BLUE and PRESS_BLUE share one drawable. In right-to-left layout the left button gets the
	 * right-side drawable. When no case matches, resid stays -1 and the background is left
	 * untouched.
	 */
	private void setLeftButtonBg(DialogButtonStyle style) {
		int resid = -1;
		switch (style) {
		case NORMAL:
            if (reverseButtonOrder)
                resid = DrawableIds.dialog_button_right_bg;
            else
                resid = DrawableIds.dialog_button_left_bg;
            break;
		case BLUE:
		case PRESS_BLUE:
            if (reverseButtonOrder)
                resid = DrawableIds.dialog_button_right_blue_bg;
            else
                resid = DrawableIds.dialog_button_left_blue_bg;
            break;
		case RED:
            if (reverseButtonOrder)
                resid = DrawableIds.dialog_button_right_red_bg;
            else
                resid = DrawableIds.dialog_button_left_red_bg;
            break;
		}
		if(resid>0){
			leftButton.setBackgroundResource(resid);
		}
		
	}
	
	/**
	 * The middle drawable has no side, so right-to-left layout needs no swap here.
	 */
	private void setMiddleButtonBg(DialogButtonStyle style) {
		int resid = -1;
		switch (style) {
		case NORMAL:
			resid=DrawableIds.dialog_button_middle_bg;
			break;
		case BLUE:
		case PRESS_BLUE:
			resid=DrawableIds.dialog_button_middle_blue_bg;
			break;
		case RED:
			resid=DrawableIds.dialog_button_middle_red_bg;
			break;
		}
		if(resid>0){
			middleButton.setBackgroundResource(resid);
		}
	}
	
	/**
	 * Mirrors setLeftButtonBg: in right-to-left layout the right button gets the left-side
	 * drawable.
	 */
	private void setRightButtonBg(DialogButtonStyle style) {
		int resid = -1;
		switch (style) {
		case NORMAL:
            if (reverseButtonOrder)
                resid = DrawableIds.dialog_button_left_bg;
            else
                resid = DrawableIds.dialog_button_right_bg;
            break;
		case BLUE:
		case PRESS_BLUE:
            if (reverseButtonOrder)
                resid = DrawableIds.dialog_button_left_blue_bg;
            else
                resid = DrawableIds.dialog_button_right_blue_bg;
            break;
		case RED:
            if (reverseButtonOrder)
                resid = DrawableIds.dialog_button_left_red_bg;
            else
                resid = DrawableIds.dialog_button_right_red_bg;
            break;
		}
		if(resid>0){
			rightButton.setBackgroundResource(resid);
		}
		
	}
	
	/**
	 * Used only when exactly one button is shown; it replaces the middle drawable set in onCreate.
	 */
	private void setSingleButtonBg(DialogButtonStyle style) {
		int resid = -1;
		switch (style) {
		case NORMAL:
            resid = DrawableIds.dialog_button_single_bg;
            break;
		case BLUE:
		case PRESS_BLUE:
            resid = DrawableIds.dialog_button_single_blue_bg;
            break;
		case RED:
            resid = DrawableIds.dialog_button_single_red_bg;
            break;
		}
		if(resid>0){
			middleButton.setBackgroundResource(resid);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame must be set before the findViewById calls below can find anything.
		setContentView(DialogLayoutResources.dialog_base_wrapper);
        // Read before any button background is chosen, because the left and right background
        // setters depend on it.
        reverseButtonOrder = LayoutUtils.Companion.isRtl();
		titleView = (TextView) findViewById(DialogViewIds.textview_title);
		titleLine = (View) findViewById(DialogViewIds.view_line1);
		middleLayout = (RelativeLayout) findViewById(DialogViewIds.layout_middle);
		// Inflated from the builder's layout id without a parent, then added to middleLayout at
		// full width and content height, centered horizontally.
		contentView = LayoutInflater.from(getContext()).inflate(builder.layoutRes, null, false);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		middleLayout.addView(contentView, lp);
		
		buttonsTopLine = (View) findViewById(DialogViewIds.view_line2);
		buttonsLayout = (LinearLayout) findViewById(DialogViewIds.layout_buttons);
		leftButton = (Button) findViewById(DialogViewIds.button_left);
		leftDivider = (View) findViewById(DialogViewIds.view_line3);
		middleButton = (Button) findViewById(DialogViewIds.button_middle);
		rightDivider = (View) findViewById(DialogViewIds.view_line4);
		rightButton = (Button) findViewById(DialogViewIds.button_right);
		
		// A null or empty title hides both the title view and the line under it.
		if(!TextUtils.isEmpty(builder.title)){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(builder.title);
		}else{
			titleView.setVisibility(View.GONE);
			titleLine.setVisibility(View.GONE);
		}
		// Each button with non-empty text gets its text, color, wrapped listener and background in
		// its own slot first; setButtonsNum may then move entries to other slots.
		int buttonsNum=0;
		if(!TextUtils.isEmpty(builder.leftText)){
			buttonsNum=1;
			setButtonText(leftButton, builder.leftText,builder.leftStyle);
			setButtonListener(leftButton, builder.leftListener);
			setLeftButtonBg(builder.leftStyle);
		}
		if(!TextUtils.isEmpty(builder.middleText)){
			buttonsNum=buttonsNum+1;
			setButtonText(middleButton, builder.middleText,builder.middleStyle);
			setButtonListener(middleButton, builder.middleListener);
			setMiddleButtonBg(builder.middleStyle);
		}
		if(!TextUtils.isEmpty(builder.rightText)){
			buttonsNum=buttonsNum+1;
			setButtonText(rightButton, builder.rightText,builder.rightStyle);
			setButtonListener(rightButton, builder.rightListener);
			setRightButtonBg(builder.rightStyle);
		}
		setButtonsNum(buttonsNum);
	}
	
	/**
	 * PRESS_BLUE has its own text color even though it shares the blue backgrounds. The color is
	 * resolved through ResourcesUtil only when a case matched.
	 */
	private void setButtonTextColor(Button button, DialogButtonStyle style) {
		int id = -1;
		switch (style) {
		case NORMAL:
			id=DialogButtonColorResources.dialog_button_textcolor;
			break;
		case BLUE:
			id=DialogButtonColorResources.dialog_button_textcolor_blue;
			break;
		case PRESS_BLUE:
			id=DialogButtonColorResources.dialog_button_textcolor_press_blue;
			break;
		case RED:
			id=DialogButtonColorResources.dialog_button_textcolor_red;
			break;
		}
		if(id>0){
			button.setTextColor(ResourcesUtil.getColor(id));
		}
	}

	/**
	 * Every listener is wrapped, so a click dismisses the dialog even when the given listener is
	 * null.
	 */
	private void setButtonListener(Button button, View.OnClickListener listener) {
		button.setOnClickListener(new ButtonClickWrapper(this, listener));
	}

	/**
	 * Setters return the builder for chaining. A button counts as present only when its text is
	 * non-empty.
	 */
	public static class WrapperDialogBuilder extends DialogBuilder {
		protected String title, leftText, middleText, rightText;
		protected DialogButtonStyle leftStyle, middleStyle, rightStyle;
		protected int layoutRes;
		protected View.OnClickListener leftListener, rightListener;
		public View.OnClickListener middleListener;

		public WrapperDialogBuilder(Activity context) {
			super(context);
		}

		public WrapperDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}
		
		/**
		 * Non-positive ids are ignored. Any failure to load the string, including a null Activity,
		 * is printed rather than rethrown, and the title is left unchanged.
		 */
		public WrapperDialogBuilder setTitleRes(int resid) {
			try {
                if (resid > 0) {
                    setTitle(getActivity().getString(resid));
                }
			} catch (Exception | Error error) {
                error.printStackTrace();
			}
			return this;
		}
		
		public WrapperDialogBuilder setLayoutRes(int layoutRes) {
			this.layoutRes = layoutRes;
			return this;
		}

		public WrapperDialogBuilder setLeftButton(String leftText, DialogButtonStyle leftStyle,
				View.OnClickListener listener) {
			this.leftText = leftText;
			this.leftStyle = leftStyle;
			leftListener = listener;
			return this;
		}
		
		/**
		 * Same rule as setTitleRes: non-positive ids and load failures leave the left button
		 * unset.
		 */
		public WrapperDialogBuilder setLeftButton(int resid,DialogButtonStyle leftStyle,
				View.OnClickListener listener) {
			try {
                if (resid > 0) {
                    setLeftButton(getActivity().getString(resid), leftStyle, listener);
                }
			} catch (Exception | Error error) {
                error.printStackTrace();
			}
			return this;
		}
		
		/**
		 * The style defaults to NORMAL.
		 */
		public WrapperDialogBuilder setLeftButton(int resid, View.OnClickListener listener) {
			return setLeftButton(resid, DialogButtonStyle.NORMAL, listener);
		}

		public WrapperDialogBuilder setMiddleButton(String middleText, DialogButtonStyle middleStyle,
				View.OnClickListener listener) {
			this.middleText = middleText;
			this.middleStyle = middleStyle;
			middleListener = listener;
			return this;
		}
		
		/**
		 * Non-positive ids and load failures leave the middle button unset.
		 */
		public WrapperDialogBuilder setMiddleButton(int resid,DialogButtonStyle middleStyle,
				View.OnClickListener listener) {
			try {
                if (resid > 0) {
                    setMiddleButton(getActivity().getString(resid), middleStyle, listener);
                }
			} catch (Exception | Error error) {
                error.printStackTrace();
			}
			return this;
		}
		
		public WrapperDialogBuilder setMiddleButton(int resid, View.OnClickListener listener) {
			return setMiddleButton(resid, DialogButtonStyle.NORMAL, listener);
		}

		public WrapperDialogBuilder setRightButton(String rightText, DialogButtonStyle rightStyle,
				View.OnClickListener listener) {
			this.rightText = rightText;
			this.rightStyle = rightStyle;
			rightListener = listener;
			return this;
		}
		
		/**
		 * Non-positive ids and load failures leave the right button unset.
		 */
		public WrapperDialogBuilder setRightButton(int resid,DialogButtonStyle rightStyle,
				View.OnClickListener listener) {
			try {
                if (resid > 0) {
                    setRightButton(getActivity().getString(resid), rightStyle, listener);
                }
			} catch (Exception | Error error) {
                error.printStackTrace();
			}
			return this;
		}
		
		public WrapperDialogBuilder setRightButton(int resid, View.OnClickListener listener) {
			return setRightButton(resid, DialogButtonStyle.NORMAL, listener);
		}
	}
}
