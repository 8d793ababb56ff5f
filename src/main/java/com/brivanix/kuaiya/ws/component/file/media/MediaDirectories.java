/*
 * Finds which of several known folders on the device holds camera photos and which holds
 * screenshots, remembers the first match, and tests paths against them. Candidates are checked in
 * listed order, so earlier entries win when several exist.
 */
package com.brivanix.kuaiya.ws.component.file.media;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class MediaDirectories {

	private static final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			.getAbsolutePath();
	private static final String picturesPath = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_PICTURES).getAbsolutePath();
	public static final String[] cameraDirs = { dcimPath + "/Camera", dcimPath + "/100ANDRO", dcimPath + "/100MEDIA",
			dcimPath + "/100MSDCF", "/我的照片", "相机/照片", "My Pictures", dcimPath,
			Environment.getExternalStorageDirectory().getAbsolutePath() + "/相机", "/storage/sdcard1/DCIM/Camera" };
	private static final String[] screenshotDirs = { picturesPath + "/Screenshots", dcimPath + "/Screenshots" };

	/**
	 * An empty string means not yet found; if no candidate exists, the getters return empty and
	 * search again on the next call.
	 */
	private static String cachedCameraDir = "";
	private static String cachedScreenshotDir = "";

	public static boolean isCameraDir(File dd) {
		// The match is exact on the absolute path string, so a trailing slash or another spelling
		// of the same folder does not count.
		return dd != null && dd.getAbsolutePath().equals(getCameraDir());
	}

	public static boolean isScreenshotDir(File dd) {
		return dd != null && dd.getAbsolutePath().equals(getScreenshotDir());
	}

	public static boolean isCameraDir(String path) {
		return path != null && path.equals(getCameraDir());
	}

	public static boolean isScreenshotDir(String path) {
		return path != null && path.equals(getScreenshotDir());
	}

	public static String getCameraDir() {
		if (TextUtils.isEmpty(cachedCameraDir)) {
			synchronized (MediaDirectories.class) {
				// Checks again inside the lock so two threads arriving together do not both scan
				// and overwrite the cached result.
				if (TextUtils.isEmpty(cachedCameraDir)) {
					for (String cameraDir : cameraDirs) {
						if (new File(cameraDir).exists()) {
							cachedCameraDir = cameraDir;
							break;
						}
					}
				}
			}
		}

		return cachedCameraDir;
	}

	public static String getScreenshotDir() {
		if (TextUtils.isEmpty(cachedScreenshotDir)) {
			synchronized (MediaDirectories.class) {
				if (TextUtils.isEmpty(cachedScreenshotDir)) {
					for (String cameraDir : screenshotDirs) {
						if (new File(cameraDir).exists()) {
							cachedScreenshotDir = cameraDir;
							break;
						}
					}
				}
			}
		}
		return cachedScreenshotDir;
	}
}
