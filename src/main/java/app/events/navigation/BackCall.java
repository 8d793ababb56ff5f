/*
 * Built by NavigationSource.goBack; its dispatch casts the listener it is given to
 * NavigationListener and calls onBack.
 */
package app.events.navigation;

import app.common.ListenerBroadcaster;

class BackCall implements ListenerBroadcaster.Listener
{
	final NavigationSource source;

	BackCall(NavigationSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((NavigationSource.NavigationListener) listener).onBack();
	}
}
