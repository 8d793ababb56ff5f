/*
 * Built by StorageSource.close; its dispatch casts the listener to StorageListener and invokes
 * onClosed.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class CloseStorageCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;

	CloseStorageCall(StorageSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onClosed();
	}
}
