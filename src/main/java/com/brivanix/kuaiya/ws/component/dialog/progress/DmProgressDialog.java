/*
 * Shows a progress-style dialog with a description line and an optional cancel button. The builder
 * collects the description, the button's text resource and its click listener, and build() wraps
 * them. When the dialog is created it sets its own fixed layout and reads those values back from
 * the builder, which the cancel listener also reads through the dialog.
 */
package com.brivanix.kuaiya.ws.component.dialog.progress;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.ws.component.dialog.base.BaseDialog;

public class DmProgressDialog extends BaseDialog {

	DmProgressDialogBuilder builder;
	protected TextView descView;

	protected View lineView;

	protected Button cancelButton;

	private DmProgressDialog(DmProgressDialogBuilder builder) {
		super(builder);
		this.builder = builder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DialogLayoutResources.dialog_dm_progress);
		descView = (TextView) findViewById(DialogViewIds.textview_desc);
		descView.setText(builder.description);
		// A text resource id of 0, the default when setCancelButton is never called, skips this
		// block, so the divider and button are never made visible or wired.
		if (builder.cancelTextRes > 0) {
			lineView = findViewById(DialogViewIds.view_line);
			lineView.setVisibility(View.VISIBLE);
			cancelButton = ((Button) findViewById(DialogViewIds.button_cancel));
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(builder.cancelTextRes);
			cancelButton.setOnClickListener(new DmProgressCancelListener(this));
		}
	}

	public static class DmProgressDialogBuilder extends DialogBuilder {
		protected String description;

		protected int cancelTextRes;

		protected View.OnClickListener cancelListener;

		public DmProgressDialogBuilder(Activity context) {
			super(context);
		}

		public DmProgressDialogBuilder setDescriptionRes(int descriptionRes) {
			return setDescription(ResourcesUtil.getString(descriptionRes));
		}

		public DmProgressDialog build() {
			return new DmProgressDialog(this);
		}

		/**
		 * Anything thrown while showing is printed rather than rethrown, so the caller still gets
		 * the dialog back.
		 */
		public DmProgressDialog show() {
			DmProgressDialog dialog = build();
			try {
				dialog.show();
			} catch (Exception | Error e) {
				e.printStackTrace();
			}
			return dialog;
		}

		public DmProgressDialogBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public DmProgressDialogBuilder setCancelButton(int cancelButtonRes, View.OnClickListener cancelListener) {
			this.cancelTextRes = cancelButtonRes;
			this.cancelListener = cancelListener;
			return this;
		}

	}


}
