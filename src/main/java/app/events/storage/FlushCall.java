/*
 * Built by StorageSource.flush; its dispatch casts the listener to StorageListener and calls
 * onFlushed.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class FlushCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;

	FlushCall(StorageSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onFlushed();
	}
}
