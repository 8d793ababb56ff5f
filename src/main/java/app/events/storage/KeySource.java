/*
 * Shared broadcaster, reachable only through getInstance because its constructor is private;
 * emitKey wraps a key in a KeyCall so KeyListener implementations receive it via onKey.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

public class KeySource extends ListenerBroadcaster<KeySource.KeyListener>
{
	private static KeySource instance = null;

	private KeySource()
	{

	}

	public static KeySource getInstance()
	{
		if (instance == null)
		{
			synchronized (KeySource.class)
			{
				if (instance == null)
				{
					instance = new KeySource();
				}
			}
		}
		return instance;
	}

	public void emitKey(String key)
	{
		broadcast(new KeyCall(this, key));
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public interface KeyListener
	{
		void onKey(String key);
	}
}
