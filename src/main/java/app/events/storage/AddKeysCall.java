/*
 * Holds the key array given to StorageSource.addKeys and, on dispatch, passes that same array
 * reference to the listener's onKeysAdded.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class AddKeysCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;
	final String[] keys;

	AddKeysCall(StorageSource source, String[] keys)
	{
		this.source = source;
		this.keys = keys;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onKeysAdded(keys);
	}
}
