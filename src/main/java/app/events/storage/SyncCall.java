/*
 * Built by StorageSource.sync; its dispatch casts the listener to StorageListener and calls
 * onSynced.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class SyncCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;

	SyncCall(StorageSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onSynced();
	}
}
