/*
 * Holds one key from StorageSource.updateValue and, when dispatched, casts the listener to
 * StorageListener and calls onValueUpdated with it.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class UpdateValueCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;
	final String key;

	UpdateValueCall(StorageSource source, String key)
	{
		this.source = source;
		this.key = key;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onValueUpdated(key);
	}
}
