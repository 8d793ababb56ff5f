/*
 * Built by StorageSource.clear; its dispatch casts the listener to StorageListener and calls
 * onCleared.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class ClearCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;

	ClearCall(StorageSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onCleared();
	}
}
