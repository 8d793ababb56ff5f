/*
 * Shows a dialog with one text field, optional starting text and a confirm button that passes the
 * typed text to a listener. show opens the window and, 200 ms later, focuses the field and raises
 * the keyboard through ShowKeyboardTask. The confirm button forwards getInput through
 * SureClickListener, and dismiss hides the keyboard before closing. editText and sureClickListener
 * are package-private so those two helper classes can read them.
 */
package com.brivanix.kuaiya.ws.component.dialog.input;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.layout.AndroidGoUtil;
import app.layout.DensityUtil;

import com.brivanix.kuaiya.ws.component.dialog.base.BaseWrapperDialog;

public class InputDialog extends BaseWrapperDialog {
	private InputDialog.Builder builder3;
	OnSureClickListener sureClickListener;
	EditText editText;

	protected InputDialog(InputDialog.Builder builder) {
		super(builder);
		this.builder3 = builder;
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden before the window closes, so the one raised by show does not stay
		// up.
		DensityUtil.hideKeyboard(this.editText);
		super.dismiss();
	}

	public String getInput() {
		return editText.getText().toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.editText = (EditText) findViewById(DialogViewIds.edittext);
		if (!AndroidGoUtil.isAndroidGo()) {
			this.editText.setPadding(0, 0, 0, 0);
			this.editText.setLineSpacing(0.0f, 1.0f);
			this.editText.setMinimumHeight(DensityUtil.dpToPx(46));
		}
		this.middleLayout.setPadding(DensityUtil.dpToPx(12), DensityUtil.dpToPx(16), DensityUtil.dpToPx(12), DensityUtil.dpToPx(16));
		if (this.builder3.text != null) {
			this.editText.setText(this.builder3.text);
			// Puts the cursor after the starting text, e.g. "abc" gives selection 3, so typing
			// appends.
			this.editText.setSelection(this.builder3.text.length());
		}

		// The confirm button only reports the text and does not close the dialog, so the listener
		// must dismiss it if needed.
		rightButton.setOnClickListener(new SureClickListener(this));
	}

	public void setOnSureClickListener(OnSureClickListener sureClickListener) {
		this.sureClickListener = sureClickListener;
	}

	@Override
	public void show() {
		super.show();
		// The delay lets the window appear before the field takes focus; the Handler posts on the
		// thread that called show.
		new Handler().postDelayed(new ShowKeyboardTask(this), 200);
	}

	public static interface OnSureClickListener {
		/**
		 * 确定
		 * 
		 * @param text
		 */
		void onSure(String text);
	}

	/**
	 * InputDialog构造器
	 */
	public static class Builder extends WrapperDialogBuilder {
		/**
		 * 设置默认文本
		 */
		private String text;

		/**
		 * 实例化构造对象
		 * 
		 * @param activity
		 */
		public Builder(Activity activity) {
			super(activity);
			setLayoutRes(DialogLayoutResources.dialog_input);
		}

		public Builder setText(String t) {
			text = t;
			return this;
		}

		public InputDialog build() {
			return new InputDialog(this);
		}

		public InputDialog show() {
			InputDialog dialog = build();
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			return dialog;
		}
	}
}
