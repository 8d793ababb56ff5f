/*
 * Holds an index and a string value from SettingsSource.setIndexedValue, and on dispatch passes
 * both to the listener's onIndexedValueSet, whose parameter calls the string json.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class SettingsIndexedCall implements ListenerBroadcaster.Listener
{
	final SettingsSource source;
	final int index;
	final String value;

	SettingsIndexedCall(SettingsSource source, int index, String value)
	{
		this.source = source;
		this.index = index;
		this.value = value;
	}

	@Override
	public void dispatch(Object listener)
	{
		((SettingsSource.SettingsListener) listener).onIndexedValueSet(index, value);
	}
}
