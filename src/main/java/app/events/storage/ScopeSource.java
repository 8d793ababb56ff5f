package app.events.storage;

import android.os.Looper;

import app.common.ListenerBroadcaster;
import app.common.handler.HandlerUtils;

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
	 * domain is passed unchecked, null included, to onScopeSelected. The listener shows a toast:
	 * text posted on a server thread reaches it on the main one.
	 */
	public void selectScope(final String domain)
	{
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			HandlerUtils.post(() -> selectScope(domain));
			return;
		}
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
