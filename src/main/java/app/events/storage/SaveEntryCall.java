/*
 * Bundles the key, time and path passed to StorageSource.saveEntry and, on dispatch, hands all
 * three in that order to the listener's onEntrySaved.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class SaveEntryCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;
	final String key;
	final long time;
	final String path;

	SaveEntryCall(StorageSource source, String key, long time, String path)
	{
		this.source = source;
		this.key = key;
		this.time = time;
		this.path = path;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onEntrySaved(key, time, path);
	}
}
