/*
 * Shows a list dialog of choices: the builder fixes the choice layout and holds a
 * SingleChoiceAdapter. When the dialog is created it builds a vertical list with a divider between
 * rows and attaches that adapter. The layout manager and divider are made inside the dialog, so
 * only the adapter comes from the caller.
 */
package com.brivanix.kuaiya.ws.component.dialog.singlechoice;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.core.DrawableIds;
import com.brivanix.kuaiya.ws.component.dialog.singlechoice.SingleChoiceAdapter;

import com.brivanix.kuaiya.ws.component.dialog.base.BaseWrapperDialog;
import com.brivanix.kuaiya.ws.component.fragment.recycler.RecyclerLayoutUtils;
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsLinearLayoutManager;

public class SingleChoiceDialog extends BaseWrapperDialog {

	private SingleChoiceDialogBuilder builder;
	private RecyclerView recyclerView;

	private SingleChoiceDialog(SingleChoiceDialogBuilder builder) {
		super(builder);
		this.builder = builder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recyclerView = (RecyclerView) findViewById(DialogViewIds.recyclerview);
		// A new layout manager is made for every dialog, so no manager is shared between dialogs
		// built from one builder; the adapter instance, however, is shared.
		recyclerView.setLayoutManager(new WsLinearLayoutManager(getContext()));
		RecyclerLayoutUtils.Companion.setDividerDecoration(recyclerView, DrawableIds.divider_recyclerview_black200);
		recyclerView.setAdapter(builder.choiceAdapter);
	}

	public static class SingleChoiceDialogBuilder extends WrapperDialogBuilder {
		private SingleChoiceAdapter choiceAdapter;

		public SingleChoiceDialogBuilder(Activity context) {
			super(context);
			setLayoutRes(DialogLayoutResources.dialog_choice);
		}

		public SingleChoiceDialogBuilder setChoiceAdapter(SingleChoiceAdapter choiceAdapter) {
			this.choiceAdapter = choiceAdapter;
			return this;
		}

		public SingleChoiceDialog build() {
			return new SingleChoiceDialog(this);
		}

		public SingleChoiceDialog show() {
			SingleChoiceDialog dialog = build();
			try {
				dialog.show();
			} catch (Exception | Error e) {
				e.printStackTrace();
			}
			return dialog;
		}
	}
}
