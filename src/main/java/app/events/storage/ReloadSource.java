/*
 * Shared broadcaster with a private constructor, so getInstance is the only way to obtain it;
 * reload sends a ReloadCall that reaches ReloadListener implementations through onReloaded.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

public class ReloadSource extends ListenerBroadcaster<ReloadSource.ReloadListener>
{
	private static ReloadSource instance = null;

	private ReloadSource()
	{

	}

	public static ReloadSource getInstance()
	{
		if (instance == null)
		{
			synchronized (ReloadSource.class)
			{
				if (instance == null)
				{
					instance = new ReloadSource();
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

	public void reload()
	{
		broadcast(new ReloadCall(this));
	}

	public interface ReloadListener
	{
		void onReloaded();
	}
}
