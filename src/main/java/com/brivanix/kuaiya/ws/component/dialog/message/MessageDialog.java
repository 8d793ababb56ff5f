/*
 * Shows a dialog whose body is one line of text, built through a nested builder that fixes the
 * layout and holds the message. The builder's show() builds the dialog and shows it. During that
 * first show the dialog creates its views, adjusts the content view's margin and pushes the stored
 * message into the text view, rejecting an empty one.
 */
package com.brivanix.kuaiya.ws.component.dialog.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.layout.AndroidGoUtil;
import app.layout.DensityUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.ws.component.dialog.base.BaseWrapperDialog;

public class MessageDialog extends BaseWrapperDialog {

	private MessageDialogBuilder builder;
	private TextView messageView;

	private MessageDialog(MessageDialogBuilder builder) {
		super(builder);
		this.builder = builder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageView = (TextView) findViewById(DialogViewIds.textview_message);
		// Leaves 4dp on the right edge only; when right-to-left layout is supported, the margin
		// moves to the end side so it follows the reading direction.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		lp.setMargins(0, 0, DensityUtil.dpToPx(4), 0);
		if (AndroidGoUtil.isRtlSupported()) {
			lp.setMarginStart(0);
			lp.setMarginEnd(DensityUtil.dpToPx(4));
		}
		contentView.setLayoutParams(lp);
		setMessage(builder.message);
	}

	/**
	 * Only valid after onCreate, because messageView is found there. Null or empty text throws;
	 * when that happens during the builder's show(), its catch prints the error.
	 */
	public void setMessage(String message) {
		if (TextUtils.isEmpty(message)) {
			throw new IllegalArgumentException("NormalDialog Message text is empty");
		}
		messageView.setText(message);
	}

	public static class MessageDialogBuilder extends WrapperDialogBuilder {
		private String message;

		public MessageDialogBuilder(Activity activity) {
			super(activity);
			setLayoutRes(DialogLayoutResources.dialog_message);
		}

		public MessageDialogBuilder message(String message) {
			this.message = message;
			return this;
		}

		public MessageDialogBuilder messageRes(int messageRes) {
			message(ResourcesUtil.getString(messageRes));
			return this;
		}

		public MessageDialog build() {
			return new MessageDialog(this);
		}

		public MessageDialog show() {
			MessageDialog dialog = build();
			try {
				dialog.show();
			} catch (Exception | Error e) {
				e.printStackTrace();
			}
			return dialog;
		}
	}
}
