/*
 * Holds a navigation target path and animation flag from NavigationSource.navigate, and on
 * dispatch hands both in that order to the listener's onNavigate.
 */
package app.events.navigation;

import app.common.ListenerBroadcaster;

class NavigateCall implements ListenerBroadcaster.Listener
{
	final NavigationSource source;
	final String path;
	final boolean animated;

	NavigateCall(NavigationSource source, String path, boolean animated)
	{
		this.source = source;
		this.path = path;
		this.animated = animated;
	}

	@Override
	public void dispatch(Object listener)
	{
		((NavigationSource.NavigationListener) listener).onNavigate(path, animated);
	}
}
