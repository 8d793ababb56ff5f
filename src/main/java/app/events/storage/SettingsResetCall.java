/*
 * Built by SettingsSource.reset; on dispatch it casts the listener to SettingsListener and calls
 * onReset.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class SettingsResetCall implements ListenerBroadcaster.Listener
{
	final SettingsSource source;

	SettingsResetCall(SettingsSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((SettingsSource.SettingsListener) listener).onReset();
	}
}
