/*
 * Built by ReloadSource.reload; its dispatch casts the listener to ReloadListener and calls
 * onReloaded.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class ReloadCall implements ListenerBroadcaster.Listener
{
	final ReloadSource source;

	ReloadCall(ReloadSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((ReloadSource.ReloadListener) listener).onReloaded();
	}
}
