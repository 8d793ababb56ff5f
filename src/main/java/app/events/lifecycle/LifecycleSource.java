/*
 * Lazily created shared broadcaster for lifecycle events; each notify method wraps this source in
 * an OpenCall, CloseCall, PauseCall or ResumeCall and broadcasts it, and that call's dispatch
 * invokes the matching LifecycleListener callback.
 */
package app.events.lifecycle;

import app.common.ListenerBroadcaster;

public class LifecycleSource extends ListenerBroadcaster<LifecycleSource.LifecycleListener>
{
	private static LifecycleSource instance = null;

	public static LifecycleSource getInstance()
	{
		if (instance == null)
		{
			synchronized (LifecycleSource.class)
			{
				if (instance == null)
				{
					instance = new LifecycleSource();
				}
			}
		}
		return instance;
	}

	@Override
	protected void clearInstance()
	{
		// After clearInstance, the next getInstance call builds a fresh broadcaster.
		instance = null;
	}

	public void notifyResume()
	{
		broadcast(new ResumeCall(this));
	}

	public void notifyClose()
	{
		broadcast(new CloseCall(this));
	}

	public void notifyPause()
	{
		broadcast(new PauseCall(this));
	}

	public void notifyOpen()
	{
		broadcast(new OpenCall(this));
	}

	public interface LifecycleListener
	{
		void onOpen();

		void onClose();

		void onPause();

		void onResume();
	}
}
