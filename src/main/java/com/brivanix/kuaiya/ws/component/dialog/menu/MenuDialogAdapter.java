/*
 * Feeds the menu dialog's grid, one cell per action string. setData pads the list to a multiple of
 * four with the marker string "null". getView inflates or reuses a cell and hands it to
 * ViewHolder.bind, which shows the icon and title from MenuIcons or, for a marker, blanks and
 * disables the cell.
 */
package com.brivanix.kuaiya.ws.component.dialog.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.ItemBase;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;

import com.brivanix.kuaiya.ws.component.adapter.abslistview.DmBaseAdapter;

import java.util.ArrayList;

public class MenuDialogAdapter extends DmBaseAdapter<String> {

	public MenuDialogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A cell is inflated only when no recycled view is offered, and its views are cached in a
		// holder stored as the tag.
		if (convertView == null) {
			convertView = View.inflate(getContext(), DialogLayoutResources.griditem_menu_dialog, null);
			holder = new ViewHolder();
			holder.rootView = convertView.findViewById(DialogViewIds.layout_root);
			holder.iconView = (ImageView) convertView.findViewById(DialogViewIds.imageview_icon);
			holder.titleView = (TextView) convertView.findViewById(DialogViewIds.textview_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.bind(position, getItem(position));
		return convertView;
	}

	@Override
	public void setData(ArrayList<String> list) {
		super.setData(list);
		// Pad the last row of the 4-column grid with "null" placeholders
		int count = list.size();
		// Worked: 6 items give 4 - 2 = 2 markers for 8 cells; 8 or 0 items give space 4, so
		// nothing is added.
		int space = 4 - count % 4;
		if (space < 4) {
			for (int i = 0; i < space; i++) {
				mList.add("null");
			}
		}
	}

	public class ViewHolder extends ItemBase<String> {
		public View rootView;
		public ImageView iconView;
		public TextView titleView;

		@Override
		protected void bind(int position, String item) {
			// Any item whose text is exactly "null" counts as a marker, since that string is the
			// padding value.
			if (item.equals("null")) {
				rootView.setEnabled(false);
				iconView.setVisibility(View.INVISIBLE);
				titleView.setVisibility(View.INVISIBLE);
				return;
			}
			// Recycled views may have been placeholders, so enabled state and visibility are reset.
			rootView.setEnabled(true);
			iconView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			Drawable icon = MenuIcons.getIcon(item);
			// Without a drawable or a positive title id, the cell keeps whatever icon and text it
			// had before.
			if (icon != null) {
				iconView.setImageDrawable(icon);
			}
			int titleResId = MenuIcons.getTitleResId(item);
			if (titleResId > 0) {
				titleView.setText(titleResId);
			}
		}
	}
}
