/*
 * Built by RefreshSource.refresh; on dispatch it casts the listener to RefreshListener and calls
 * onRefreshed.
 */
package app.events.refresh;

import app.common.ListenerBroadcaster;

class RefreshCall implements ListenerBroadcaster.Listener
{
	final RefreshSource source;

	RefreshCall(RefreshSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((RefreshSource.RefreshListener) listener).onRefreshed();
	}
}
