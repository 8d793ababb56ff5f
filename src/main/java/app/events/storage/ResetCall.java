/*
 * Built by StorageSource.reset; its dispatch casts the listener to StorageListener and calls
 * onReset.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class ResetCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;

	ResetCall(StorageSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onReset();
	}
}
