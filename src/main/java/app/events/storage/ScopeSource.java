package app.events.storage;

import app.common.ListenerBroadcaster;

public class ScopeSource extends ListenerBroadcaster<ScopeSource.ScopeListener>
{
	private static ScopeSource instance = null;

	/**
	 * Private, so getInstance is the only way to obtain a ScopeSource.
	 */
	private ScopeSource()
	{

	}

	/**
	 * Creates the shared instance on first use; the inner null check keeps two racing threads from
	 * building two sources.
	 */
	public static ScopeSource getInstance()
	{
		if (instance == null)
		{
			synchronized (ScopeSource.class)
			{
				if (instance == null)
				{
					instance = new ScopeSource();
				}
			}
		}
		return instance;
	}

	/**
	 * domain is passed unchecked, null included, to onScopeSelected.
	 */
	public void selectScope(String domain)
	{
		broadcast(new SelectScopeCall(this, domain));
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public interface ScopeListener
	{
		void onScopeSelected(String domain);
	}
}
