/*
 * Built by SettingsSource.clear; on dispatch it casts the listener to SettingsListener and calls
 * onCleared.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class SettingsClearCall implements ListenerBroadcaster.Listener
{
	final SettingsSource source;

	SettingsClearCall(SettingsSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((SettingsSource.SettingsListener) listener).onCleared();
	}
}
