/*
 * Carries the flag from SyncSource.setAutoSync and, when dispatched, passes it to
 * onAutoSyncChanged on the listener cast to SyncEventListener.
 */
package app.events.sync;

import app.common.ListenerBroadcaster;

class AutoSyncCall implements ListenerBroadcaster.Listener
{
	final SyncSource source;
	final boolean enabled;

	AutoSyncCall(SyncSource source, boolean enabled)
	{
		this.source = source;
		this.enabled = enabled;
	}

	@Override
	public void dispatch(Object listener)
	{
		((SyncSource.SyncEventListener) listener).onAutoSyncChanged(enabled);
	}
}
