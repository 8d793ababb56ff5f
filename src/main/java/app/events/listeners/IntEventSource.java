/*
 * Lazily created shared broadcaster for int values: fireValue wraps the value in an IntNotifyCall
 * and broadcasts it, so IntListener implementations receive it through onValue, and clearInstance
 * lets getInstance build a new one.
 */
package app.events.listeners;

import app.common.ListenerBroadcaster;

public class IntEventSource extends ListenerBroadcaster<IntEventSource.IntListener>
{
	private static volatile IntEventSource instance = null;

	public static IntEventSource getInstance()
	{
		if (instance == null)
		{
			synchronized (IntEventSource.class)
			{
				if (instance == null)
				{
					instance = new IntEventSource();
				}
			}
		}
		return instance;
	}

	public void fireValue(int value)
	{
		broadcast(new IntNotifyCall(this, value));
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public interface IntListener
	{
		void onValue(int value);
	}
}
