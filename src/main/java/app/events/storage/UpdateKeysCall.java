/*
 * Holds the key array given to StorageSource.updateKeys and, when dispatched, passes that same
 * array reference to the listener's onKeysUpdated.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class UpdateKeysCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;
	final String[] keys;

	UpdateKeysCall(StorageSource source, String[] keys)
	{
		this.source = source;
		this.keys = keys;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onKeysUpdated(keys);
	}
}
