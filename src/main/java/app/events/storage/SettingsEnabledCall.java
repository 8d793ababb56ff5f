/*
 * Holds the boolean from SettingsSource.setEnabled and, when dispatched, casts the listener to
 * SettingsListener and passes the value to onEnabledChanged.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class SettingsEnabledCall implements ListenerBroadcaster.Listener
{
	final SettingsSource source;
	final boolean enabled;

	SettingsEnabledCall(SettingsSource source, boolean enabled)
	{
		this.source = source;
		this.enabled = enabled;
	}

	@Override
	public void dispatch(Object listener)
	{
		((SettingsSource.SettingsListener) listener).onEnabledChanged(enabled);
	}
}
