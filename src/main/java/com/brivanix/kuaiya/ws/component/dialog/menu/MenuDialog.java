/*
 * Shows a titled grid of action items with a cancel button and reports the chosen action string to
 * an ItemSelectListener. The Builder collects the title, items and listener. onCreate sets the
 * layout, wires the title, the cancel button and item clicks, then fills the grid through
 * MenuDialogAdapter, which pads the last row with placeholder cells.
 */
package com.brivanix.kuaiya.ws.component.dialog.menu;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.core.DialogLayoutResources;
import app.core.DialogViewIds;

import com.brivanix.kuaiya.ws.component.dialog.base.BaseDialog;

import java.util.ArrayList;

public class MenuDialog extends BaseDialog {
	private Builder builder;
	private GridView gridView;
	private MenuDialogAdapter adapter;
	private TextView titleView;
	private Button cancelButton;

	public MenuDialog(Builder builder) {
		super(builder);
		this.builder = builder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DialogLayoutResources.dialog_menu);
		titleView = (TextView) findViewById(DialogViewIds.textview_title);
		// With a null or empty title the layout's own text is left in place.
		if (!TextUtils.isEmpty(builder.title)) {
			titleView.setText(builder.title);
		}

		cancelButton = (Button) findViewById(DialogViewIds.button_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		gridView = (GridView) findViewById(DialogViewIds.gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter field is read at click time, after onCreate has assigned it below.
				String item = adapter.getItem(position);
				// Placeholder cells that fill up the last row are not clickable
				if (item.equals("null")) {
					return;
				}
				// Dismissing first means the listener runs with the menu already closed.
				dismiss();
				if (builder.listener != null) {
					builder.listener.onItemSelected(item);
				}
			}

		});
		adapter = new MenuDialogAdapter(getContext());
		// items must not be null, because the adapter's setData reads its size.
		adapter.setData(builder.items);
		gridView.setAdapter(adapter);
		applyWindowStyle();
	}

	public static class Builder extends BaseDialog.DialogBuilder {
		public String title;
		public ArrayList<String> items;
		public ItemSelectListener listener;

		public Builder(Activity activity) {
			super(activity);
		}

		public Builder setItems(ArrayList<String> items) {
			this.items = items;
			return this;
		}

		public MenuDialog build() {
			return new MenuDialog(this);
		}

		/**
		 * Exceptions and errors from showing are printed and swallowed; the dialog is returned
		 * either way.
		 */
		public MenuDialog show() {
			MenuDialog dialog = build();
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			return dialog;
		}

		public Builder setListener(ItemSelectListener listener) {
			this.listener = listener;
			return this;
		}
	}

	public interface ItemSelectListener {
		void onItemSelected(String item);
	}
}
