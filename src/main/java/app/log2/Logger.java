/*
 * Wraps the Android log at error, info, warn and debug level, writing only while the static
 * enabled flag is true and prefixing every message with the calling thread's name and priority.
 */
package app.log2;

import android.util.Log;

public final class Logger {
	public static boolean enabled;

	private static String threadInfo() {
		// Builds a prefix such as "n=main, p=5, " for the current thread.
		final Thread thread = Thread.currentThread();
		String s = "";
		s += "n=" + thread.getName() + ", ";
		s += "p=" + String.valueOf(thread.getPriority()) + ", ";
		return s;
	}

	public static void logError(String tag, String text) {
		if (enabled) {
			Log.e(tag, threadInfo() + text);
		}
	}

	public static void logInfo(String tag, String text) {
		if (enabled) {
			Log.i(tag, threadInfo() + text);
		}
	}

	public static void logWarn(String tag, String text) {
		if (enabled) {
			Log.w(tag, threadInfo() + text);
		}
	}

	public static void logDebug(String tag, String text) {
		if (enabled) {
			Log.d(tag, threadInfo() + text);
		}
	}
}
