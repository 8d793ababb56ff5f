/*
 * Holds the boolean from SettingsSource.setLocked and on dispatch passes it to the listener's
 * onLockChanged after casting the listener to SettingsListener.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class SettingsLockCall implements ListenerBroadcaster.Listener
{
	final SettingsSource source;
	final boolean enabled;

	SettingsLockCall(SettingsSource source, boolean enabled)
	{
		this.source = source;
		this.enabled = enabled;
	}

	@Override
	public void dispatch(Object listener)
	{
		((SettingsSource.SettingsListener) listener).onLockChanged(enabled);
	}
}
