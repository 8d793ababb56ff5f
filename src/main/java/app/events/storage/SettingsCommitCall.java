/*
 * Built by SettingsSource.commit; on dispatch it casts the listener to SettingsListener and calls
 * onCommitted.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class SettingsCommitCall implements ListenerBroadcaster.Listener
{
	final SettingsSource source;

	SettingsCommitCall(SettingsSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((SettingsSource.SettingsListener) listener).onCommitted();
	}
}
