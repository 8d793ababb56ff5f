/*
 * Shared broadcaster with a private constructor, so getInstance is the only way to obtain it;
 * notifyReady sends a ReadyCall that reaches ReadyListener implementations through onReady.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

public class ReadySource extends ListenerBroadcaster<ReadySource.ReadyListener>
{
	private static ReadySource instance = null;

	private ReadySource()
	{

	}

	public static ReadySource getInstance()
	{
		if (instance == null)
		{
			synchronized (ReadySource.class)
			{
				if (instance == null)
				{
					instance = new ReadySource();
				}
			}
		}
		return instance;
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public void notifyReady()
	{
		broadcast(new ReadyCall(this));
	}

	public interface ReadyListener
	{
		void onReady();
	}
}
