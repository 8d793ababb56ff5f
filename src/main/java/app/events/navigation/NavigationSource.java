/*
 * Lazily created shared broadcaster for navigation: navigate and goBack each broadcast a call
 * object whose dispatch invokes onNavigate or onBack.
 */
package app.events.navigation;

import app.common.ListenerBroadcaster;

public class NavigationSource extends ListenerBroadcaster<NavigationSource.NavigationListener>
{
	private static volatile NavigationSource instance = null;

	public static NavigationSource getInstance()
	{
		if (instance == null)
		{
			synchronized (NavigationSource.class)
			{
				if (instance == null)
				{
					instance = new NavigationSource();
				}
			}
		}
		return instance;
	}

	public void navigate(String path, boolean animated)
	{
		broadcast(new NavigateCall(this, path, animated));
	}

	public void goBack()
	{
		broadcast(new BackCall(this));
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public interface NavigationListenerMarker
	{

	}

	/**
	 * Listeners extend this class rather than implement an interface; both callbacks have empty
	 * bodies, so a subclass overrides only the events it cares about.
	 */
	public static class NavigationListener implements NavigationListenerMarker
	{
		public void onBack()
		{
		}

		public void onNavigate(String path, boolean animated)
		{
		}
	}
}
