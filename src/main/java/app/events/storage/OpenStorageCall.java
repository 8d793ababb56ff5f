/*
 * Built by StorageSource.open; on dispatch it casts the listener to StorageListener and calls
 * onOpened.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class OpenStorageCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;

	OpenStorageCall(StorageSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onOpened();
	}
}
