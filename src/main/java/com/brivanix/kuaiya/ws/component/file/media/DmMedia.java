/*
 * Represents a media file as a File plus cached title, path, size and two timestamps, filled
 * either from a MediaStore cursor row or from a File on disk. Both factories fill a
 * caller-supplied instance, then turn millisecond timestamps into seconds so values from the two
 * sources compare alike. Ordering puts the newest first, and hashing follows the stored path.
 */
package com.brivanix.kuaiya.ws.component.file.media;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.base.file.FileUtils;

import java.io.File;

public class DmMedia extends File {

	private static final long serialVersionUID = 1L;

	public String mTitle;

	public String mPath;

	public long mSize;

	public long mDateAdded;

	public long mDateModified;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static <T extends DmMedia> T fromCursor(T t, Cursor cursor) {
		// Each column is read in its own try, so a missing or unreadable column leaves only that
		// field at its prior value while the other fields are still filled.
		try {
			t.mPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		t.mPath = TextUtils.isEmpty(t.mPath) ? "" : t.mPath;
		try {
			t.mSize = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		try {
			t.mTitle = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		t.mTitle = TextUtils.isEmpty(t.mTitle) ? "" : t.mTitle;
		try {
			t.mDateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		try {
			t.mDateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED));
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		normalizeTimestamps(t);
		return t;
	}

	public DmMedia(String path) {
		super(path);
		mPath = path;
		mTitle = "";
	}

	@Override
	public int hashCode() {
		return mPath.hashCode();
	}

	/**
	 * Newest first: with A at time 200 and B at 100, A.compareTo(B) returns -1, so A sorts first.
	 * A zero modified time falls back to the added time, and equal times are ordered by path.
	 * Passing a File that is not a DmMedia throws ClassCastException.
	 */
	@Override
	public int compareTo(File another) {
		DmMedia b = (DmMedia) another;
		if (b == null) {
			return -1;
		}

		if (this == b || mPath.equals(b.getAbsolutePath())) {
			return 0;
		}
		// compare the modification time
		long timeA = mDateModified == 0 ? mDateAdded : mDateModified;
		long timeB = b.mDateModified == 0 ? b.mDateAdded : b.mDateModified;
		if (timeA < timeB) {
			return 1;
		} else if (timeA > timeB) {
			return -1;
		} else {
			return mPath.compareTo(b.mPath);
		}
	}

	public static <T extends DmMedia> T fromFile(T instance, File file) {
		instance.mPath = file.getAbsolutePath();
		instance.mSize = file.length();
		instance.mTitle = FileUtils.getBaseName(file);
		instance.mDateAdded = file.lastModified();
		instance.mDateModified = file.lastModified();
		normalizeTimestamps(instance);
		return instance;
	}

	// converts millisecond timestamps (13 digits) to seconds
	private static void normalizeTimestamps(DmMedia media) {
		// Only exactly 13 digits triggers the division, so 1234567890123 becomes 1234567890, while
		// a 10-digit value is left as it is.
		if (String.valueOf(media.mDateAdded).length() == 13) {
			media.mDateAdded /= 1000;
		}
		if (String.valueOf(media.mDateModified).length() == 13) {
			media.mDateModified /= 1000;
		}
	}
}
