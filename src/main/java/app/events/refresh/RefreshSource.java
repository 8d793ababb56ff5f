/*
 * Lazily created shared broadcaster whose refresh method sends a RefreshCall that calls
 * onRefreshed on RefreshListener implementations; clearInstance lets the next getInstance build a
 * new one.
 */
package app.events.refresh;

import app.common.ListenerBroadcaster;

public class RefreshSource extends ListenerBroadcaster<RefreshSource.RefreshListener>
{
	private static RefreshSource instance = null;

	public static RefreshSource getInstance()
	{
		if (instance == null)
		{
			synchronized (RefreshSource.class)
			{
				if (instance == null)
				{
					instance = new RefreshSource();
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

	public void refresh()
	{
		broadcast(new RefreshCall(this));
	}

	public interface RefreshListener
	{
		void onRefreshed();
	}
}
