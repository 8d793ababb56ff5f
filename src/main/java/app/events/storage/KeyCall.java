/*
 * Carries one key from KeySource.emitKey and, on dispatch, calls onKey on the listener cast to
 * KeyListener.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class KeyCall implements ListenerBroadcaster.Listener
{
	final KeySource source;
	final String key;

	KeyCall(KeySource source, String key)
	{
		this.source = source;
		this.key = key;
	}

	@Override
	public void dispatch(Object listener)
	{
		((KeySource.KeyListener) listener).onKey(key);
	}
}
