/*
 * Shows a dialog with an optional bitmap and an optional line of text below it, set up through a
 * chained Builder. The Builder fixes the layout resource in its constructor and collects the
 * bitmap, size and description in public fields. onCreate reads those fields once, after the base
 * class has built its views, to fill or hide the image and text views.
 */
package com.brivanix.kuaiya.ws.component.dialog.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.DialogLayoutResources;
import app.core.DialogViewIds;

import com.brivanix.kuaiya.ws.component.dialog.base.BaseWrapperDialog;

public class ImageDialog extends BaseWrapperDialog {
	/**
	 * Kept as the concrete Builder type so onCreate can read the image-specific fields.
	 */
	private Builder builder2;
	private ImageView imageView;
	private TextView descView;

	protected ImageDialog(Builder builder) {
		super(builder);
		builder2 = builder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = (ImageView) findViewById(DialogViewIds.imageview);
		if (builder2.bitmap != null) {
			// A custom size is used only when both sides are positive, so with setSize never
			// called the layout's own size stays; the cast needs the image view's parent to be a
			// LinearLayout.
			if (builder2.width > 0 && builder2.height > 0) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
				lp.width = builder2.width;
				lp.height = builder2.height;
				imageView.setLayoutParams(lp);
			}
			imageView.setImageBitmap(builder2.bitmap);
		} else {
			imageView.setVisibility(View.GONE);
		}
		descView = (TextView) findViewById(DialogViewIds.textview_desc);
		if (!TextUtils.isEmpty(builder2.description)) {
			descView.setText(builder2.description);
		} else {
			// The text view is shrunk to zero height rather than hidden, so null or empty text
			// takes no space.
			descView.setHeight(0);
		}
	}

	/**
	 * ImageDialog构造器
	 */
	public static class Builder extends WrapperDialogBuilder {
		/**
		 * 图片
		 */
		public Bitmap bitmap;
		public int width;
		public int height;
		public String description;

		/**
		 * 实例化构造对象
		 * 
		 * @param activity
		 */
		public Builder(Activity activity) {
			super(activity);
			setLayoutRes(DialogLayoutResources.dialog_image);
		}

		/**
		 * 设置图片
		 * 
		 * @param bitmap
		 *            bitmap
		 * @return 构造器对象
		 */
		public Builder setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			return this;
		}

		public ImageDialog build() {
			return new ImageDialog(this);
		}

		/**
		 * Exceptions and errors from showing are printed and swallowed, so the dialog is returned
		 * even if it never appeared.
		 */
		public ImageDialog show() {
			ImageDialog dialog = build();
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			return dialog;
		}

		public Builder setSize(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}
	}
}
