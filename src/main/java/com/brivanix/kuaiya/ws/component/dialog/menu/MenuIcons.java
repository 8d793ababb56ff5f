/*
 * Maps a menu action string to its title string resource and its icon, tinted with one shared
 * color. Both lookups use the same action keys. Unknown actions fall back to the detail title and
 * the open icon, and the "null" marker gives -1.
 */
package com.brivanix.kuaiya.ws.component.dialog.menu;

import android.graphics.drawable.Drawable;

import app.core.AppStrings;
import app.core.DialogButtonColorResources;
import app.core.DrawableIds;
import app.drawable.DrawableTintUtil;

public final class MenuIcons {
	/**
	 * Every icon gets the same tint; the action only picks the vector resource.
	 */
	public static Drawable getIcon(String action) {
		return DrawableTintUtil.getTintedDrawable(getVectorResId(action), DialogButtonColorResources.black_700);
	}

	public static int getTitleResId(String action) {
		switch (action) {
		case "open":
			return AppStrings.comm_open;
		case "install":
			return AppStrings.comm_apk_install;
		case "unzip":
			return AppStrings.comm_unzip;
		case "send":
			return AppStrings.comm_send;
		case "qr_share":
			return AppStrings.comm_qrshare;
		case "share":
			return AppStrings.comm_share;
		case "blue_tooth_send":
			return AppStrings.comm_bluetooth_send;
		case "rename":
			return AppStrings.comm_rename;
		case "zip":
			return AppStrings.comm_zip;
		case "delete":
			return AppStrings.comm_delete;
		case "uninstall":
			return AppStrings.comm_app_uninstall;
		case "delete_record":
			return AppStrings.sendrecord_delete_record;
		case "detail":
			return AppStrings.comm_detail;
		case "copy":
			return AppStrings.comm_copy;
		case "search":
			return AppStrings.comm_search;
		case "null":
			// -1 is not a positive id, so the adapter's titleResId > 0 check leaves placeholder
			// text unset.
			return -1;
		default:
			// Unrecognised actions still get a title, e.g. "print" shows the detail text.
			return AppStrings.comm_detail;

		}
	}

	private static int getVectorResId(String action) {
		switch (action) {
		case "open":
			return DrawableIds.vc_comm_open;
		case "install":
			return DrawableIds.vc_comm_apk;
		case "unzip":
			return DrawableIds.vc_comm_unzip_file;
		case "send":
			return DrawableIds.vc_comm_send;
		case "qr_share":
			return DrawableIds.vc_comm_qrcode;
		case "share":
			return DrawableIds.vc_comm_share;
		case "blue_tooth_send":
			return DrawableIds.vc_comm_bluetooth;
		case "rename":
			return DrawableIds.vc_comm_rename;
		case "zip":
			return DrawableIds.vc_comm_zip_file;
		case "delete":
			return DrawableIds.vc_comm_delete;
		case "uninstall":
			// Uninstall and delete_record reuse the delete icon while keeping their own titles.
			return DrawableIds.vc_comm_delete;
		case "delete_record":
			return DrawableIds.vc_comm_delete;
		case "detail":
			return DrawableIds.vc_comm_detail;
		case "copy":
			return DrawableIds.vc_comm_copy;
		case "search":
			return DrawableIds.vc_comm_search;
		case "null":
			return -1;
		default:
			// Unrecognised actions get the open icon, so a new action needs a case in both
			// switches to get its own title and icon.
			return DrawableIds.vc_comm_open;

		}
	}
}
