/*
 * Holds one key from StorageSource.removeValue and, when dispatched, casts the listener to
 * StorageListener and calls onValueRemoved with it.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class RemoveValueCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;
	final String key;

	RemoveValueCall(StorageSource source, String key)
	{
		this.source = source;
		this.key = key;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onValueRemoved(key);
	}
}
