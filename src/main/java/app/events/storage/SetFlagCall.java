/*
 * Carries a key plus the flag and batch booleans from StorageSource.setFlag, and on dispatch
 * passes them in the same order to the listener's onFlagSet.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class SetFlagCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;
	final String key;
	final boolean flag;
	final boolean batch;

	SetFlagCall(StorageSource source, String key, boolean flag, boolean batch)
	{
		this.source = source;
		this.key = key;
		this.flag = flag;
		this.batch = batch;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onFlagSet(key, flag, batch);
	}
}
