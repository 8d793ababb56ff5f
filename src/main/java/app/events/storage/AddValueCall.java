/*
 * Holds one key from StorageSource.addValue and, when dispatched, casts the listener to
 * StorageListener and calls onValueAdded with it.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class AddValueCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;
	final String key;

	AddValueCall(StorageSource source, String key)
	{
		this.source = source;
		this.key = key;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onValueAdded(key);
	}
}
