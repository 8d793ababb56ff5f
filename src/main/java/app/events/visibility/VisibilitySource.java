package app.events.visibility;

import app.common.ListenerBroadcaster;

public class VisibilitySource extends ListenerBroadcaster<VisibilitySource.VisibilityListener>
{
	private static VisibilitySource instance = null;

	/**
	 * Creates the shared instance on first use; the inner null check keeps two racing threads from
	 * building two sources.
	 */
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

	public void changeVisibility(boolean visible)
	{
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
