/*
 * Shared broadcaster for visibility changes; changeVisibility broadcasts only when running on the
 * main looper, and when called from any other thread it posts itself through HandlerUtils and then
 * sends a VisibilityCall on the rerun.
 */
package app.events.visibility;

import android.os.Looper;

import app.common.ListenerBroadcaster;
import app.common.handler.HandlerUtils;

public class VisibilitySource extends ListenerBroadcaster<VisibilitySource.VisibilityListener>
{
	private static volatile VisibilitySource instance = null;

	public static VisibilitySource getInstance()
	{
		if (instance == null)
		{
			synchronized (VisibilitySource.class)
			{
				if (instance == null)
				{
					instance = new VisibilitySource();
				}
			}
		}
		return instance;
	}

	// The listeners are screens: a session started on a server thread reaches them on the main one
	public void changeVisibility(final boolean visible)
	{
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			// Re-entering through the posted lambda passes the looper check on the main thread;
			// returning here keeps the off-thread call from broadcasting too.
			HandlerUtils.post(() -> changeVisibility(visible));
			return;
		}
		broadcast(new VisibilityCall(this, visible));
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public interface VisibilityListener
	{
		void onVisibilityChanged(boolean visible);
	}
}
